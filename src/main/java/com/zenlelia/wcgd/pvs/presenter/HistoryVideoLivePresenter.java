/*
 * Drives playback and download of recorded video for one device through a chain of server calls.
 * getHVideoTime obtains a query session, getHistoryTimeList polls once a second for the recording
 * time list, getHVideoPlayUrl starts playback of the first recorded span, and historyVideoStatus
 * polls until a play address arrives and hands it to the view. The session id and the stream id
 * cut from that address are kept in fields and are needed by skip, pause, stop and restart. Pause
 * and stop do nothing while either id is empty, and restart then requests a fresh play address.
 * Downloads go through a bound DownloadService whose binder arrives in onServiceConnected.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HistoryVideoLiveView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.DownBean;
import com.zenlelia.wcgd.pvs.module.bean.HLivePlayBean;
import com.zenlelia.wcgd.pvs.module.bean.HSessionBean;
import com.zenlelia.wcgd.pvs.module.bean.HVideoTimeBean;
import com.zenlelia.wcgd.pvs.module.bean.RuleBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoTimeBean;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.service.DownloadService;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * Acts as its own ServiceConnection, so the same instance is passed to bindService and
 * unbindService.
 */
public class HistoryVideoLivePresenter extends RxPresenter<HistoryVideoLiveView.View> implements HistoryVideoLiveView.Presenter, ServiceConnection {
    private final String TAG = "HistoryVideoLivePresenter";
    private DataManager mDataManager;

    /**
     * Session id of the current playback. While it is empty, getHVideoPlayUrl leaves it out of the
     * request and pause and stop return early.
     */
    String mSessionId = ""; // 记录状态
    /**
     * Stream id cut from the end of the play address in historyVideoStatus; it is sent together
     * with mSessionId by skip, pause and stop.
     */
    String mStreamId = ""; // 记录状态
    private int num = 0;
    /**
     * Set only in onServiceConnected. downLoadVideo calls it, so the service must be connected
     * before a download reply arrives.
     */
    DownloadService.DownloadBinder binder;
    /**
     * Created on the first successful download reply and reused after that.
     */
    Random random;

    @Inject
    public HistoryVideoLivePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(HistoryVideoLiveView.View view) {
        // registerRxBus builds its subscriber with mView, so it runs after the base attachView.
        super.attachView(view);
        registerRxBus();
    }

    public void registerRxBus() {
        // Listens for CommonEvent on the shared bus, and the handler only reads the event code.
        // After an error the subscriber calls registerRxBus again, so listening resumes with a
        // fresh subscription.
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent event) {
                        event.getCode();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        registerRxBus();
                    }
                }));
    }

    @Override
    public void setTimeRange() {
        // Each entry takes a label, a span in milliseconds and that span divided by 36; for one
        // hour these are 3600000 and 100000. The arithmetic is int, which holds the 14-day span of
        // 1209600000, but a 25-day span (2160000000) would exceed the int maximum of 2147483647.
        mView.updateTimeRange(new ArrayList<VideoTimeBean>() {{
            // Placeholder entry with a zero span for the unselected state.
            add(new VideoTimeBean("请选择", 0, 0));
            add(new VideoTimeBean("1小时", 3600000, 3600000 / 36));
            add(new VideoTimeBean("12小时", 3600000 * 12, 3600000 * 12 / 36));
            add(new VideoTimeBean("24小时", 3600000 * 24, 3600000 * 24 / 36));
            add(new VideoTimeBean("7天", 3600000 * 24 * 7, 3600000 * 24 * 7 / 36));
            add(new VideoTimeBean("14天", 3600000 * 24 * 14, 3600000 * 24 * 14 / 36));
        }});
    }

    /**
     * 获取查询历史录像时间轴数据 sessionId
     */
    @Override
    public void getHVideoTime(String resId, String beginTime, String endTime, final String speed) {
        // Only resId, the time bounds and the device MAC are sent. The session id returned is used
        // for the time list poll; it is not the playback session kept in mSessionId.
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("resId", resId);
        parmeMap.put("beginTime", beginTime);
        parmeMap.put("endTime", endTime);
        parmeMap.put("mac", MConstants.MAC);
        // First call of the chain. onNext passes the returned session id to getHistoryTimeList
        // along with the speed, which is carried through to the play request.
        addSubscribe(mDataManager.fetchVideoHSessionId(parmeMap)
                .compose(RxUtil.handleMyResult())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new CommonSubscriber<HSessionBean>(mView) {
                    @Override
                    public void onNext(HSessionBean sessionBean) {
                        Map<String, String> parme = new HashMap<>();
                        parme.put("sessionId", sessionBean.getSessionId());
                        parme.put("mac", MConstants.MAC);
                        // 轮询获取存储时间表
                        getHistoryTimeList(parme, speed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, e.getLocalizedMessage(), e.toString());
                        mView.showMsg(e.getLocalizedMessage());
                    }
                }));
    }

    /**
     * 查询录像时间列表
     */
    private void getHistoryTimeList(Map<String, String> parmeMap, final String speed) {
        // Ticks start at 0 and arrive each second, and every tick fires a new time list request
        // through flatMap. Requests may therefore overlap, and their results are merged in arrival
        // order. The filter passes only a non-empty list.
        addSubscribe(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Publisher<List<HVideoTimeBean>>>() {
                    @Override
                    public Publisher<List<HVideoTimeBean>> apply(Long aLong) throws Exception {
                        // From tick 6 on (the seventh request, about six seconds in), the handler
                        // clears subscriptions and shows the no-data message. The request for that
                        // tick is still returned.
                        if (5 < aLong) {
                            clearSubscribe();
                            mView.showMsg("暂无数据");
                        }
                        return mDataManager.fetchVideoHTimeList(parmeMap)
                                .compose(RxUtil.handleMyResult())
                                .compose(RxUtil.rxSchedulerHelper());
                    }
                })
                .filter(new Predicate<List<HVideoTimeBean>>() {
                    @Override
                    public boolean test(List<HVideoTimeBean> videoHTimeBeans) throws Exception {
                        return videoHTimeBeans.size() > 0;
                    }
                })
                .subscribeWith(new CommonSubscriber<List<HVideoTimeBean>>(mView) {
                    @Override
                    public void onNext(List<HVideoTimeBean> videoHTimeBeans) {
                        // Runs clearSubscribe before anything else, the same call the timeout path
                        // uses to end the poll.
                        clearSubscribe();
                        if (videoHTimeBeans.size() <= 0) {
                            ToastUtils.showShort(R.string.h_video_search_empty);
                            return;
                        }
                        LogUtils.iTag(TAG, new Gson().toJson(videoHTimeBeans), Thread.currentThread().getName());
                        mView.updateRuledlView(videoHTimeBeans);
                        // The same list goes to both views; updateRuleView takes a list of
                        // RuleBean, so the HVideoTimeBean items are copied into one.
                        mView.updateRuleView(new ArrayList<RuleBean>() {{
                            addAll(videoHTimeBeans);
                        }});
                        // 重置会话ID和流ID
                        mStreamId = "";
                        mSessionId = "";
                        // Playback starts from the first recorded span. isOnRuleValueChange is
                        // false, so the status poll follows.
                        HVideoTimeBean videoTimeBean = videoHTimeBeans.get(0);
                        getHVideoPlayUrl(videoTimeBean.getResId(), videoTimeBean.getBeginTime(), videoTimeBean.getEndTime(), speed, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, e.getLocalizedMessage(), e.toString());
                        mView.showMsg(e.getLocalizedMessage());
                    }
                }));
    }

    /**
     * @param resId     设备编号
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    @Override
    public void getHVideoPlayUrl(String resId, long beginTime, long endTime, final String speed, final boolean isOnRuleValueChange) {
        LogUtils.i("播放请求加上时间差" + beginTime);
        // The begin time is stored in the data manager before the request, just as hVideoSkip
        // stores the skip time.
        mDataManager.setHVtime(beginTime);
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("resId", resId);
        parmeMap.put("beginTime", String.valueOf(beginTime));
        parmeMap.put("endTime", String.valueOf(endTime));
        parmeMap.put("mac", MConstants.MAC);
        // A speed such as "2x" is sent as "2"; an empty or null speed leaves the key out.
        if (!TextUtils.isEmpty(speed)) {
            parmeMap.put("speed", speed.replace("x", ""));
        }
        // The sessionId key is added only when a session is held. A first request, or one made
        // after the ids are cleared, goes without it.
        if (!TextUtils.isEmpty(mSessionId)) {
            parmeMap.put("sessionId", mSessionId);
        }
        addSubscribe(mDataManager.fetchVideoHPlayStart(parmeMap)
                .compose(RxUtil.handleMyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<HLivePlayBean>(mView) {
                    @Override
                    public void onNext(HLivePlayBean livePlayBean) {
                        // For a rule value change the reply is dropped: mSessionId is not updated
                        // and no status poll starts.
                        if (isOnRuleValueChange)
                            return;
                        // The session id from this reply becomes the shared state and is also the
                        // sid appended to the play address.
                        mSessionId = livePlayBean.getSessionId();
                        LogUtils.iTag(TAG, new Gson().toJson(livePlayBean));
                        // 轮询获取播放串
                        Map<String, String> parme = new HashMap<>();
                        parme.put("sessionId", mSessionId);
                        parme.put("mac", MConstants.MAC);
                        historyVideoStatus(parme);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, e.getLocalizedMessage(), e.toString());
                        mView.showMsg(e.getLocalizedMessage());
                    }
                }));
    }

    @Override
    public void historyVideoStatus(Map<String, String> parmeMap) {
        // Same once-a-second poll as the time list. Each tick sends a status request, only replies
        // with a non-empty rtmp address pass the filter, and onNext clears subscriptions on the
        // first one.
        addSubscribe(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Publisher<HLivePlayBean>>() {
                    @Override
                    public Publisher<HLivePlayBean> apply(Long aLong) throws Exception {
                        // From tick 4 on (the fifth request, about four seconds in), subscriptions
                        // are cleared and the no-data message is shown.
                        if (3 < aLong) {
                            clearSubscribe();
                            mView.showMsg("暂无数据");
                        }
                        return mDataManager.fetchVideoHStatus(parmeMap)
                                .compose(RxUtil.handleMyResult())
                                .compose(RxUtil.rxSchedulerHelper());
                    }
                })
                .filter(new Predicate<HLivePlayBean>() {
                    @Override
                    public boolean test(HLivePlayBean livePlayBean) throws Exception {
                        return !TextUtils.isEmpty(livePlayBean.getRtmp());
                    }
                })
                .subscribeWith(new CommonSubscriber<HLivePlayBean>(mView) {
                    @Override
                    public void onNext(HLivePlayBean livePlayBean) {
                        clearSubscribe();
                        LogUtils.iTag(TAG, new Gson().toJson(livePlayBean));
                        String rtmp = livePlayBean.getRtmp();
                        // The stream id is the part after the last slash: for a/b/s1 it is s1.
                        // With no slash, lastIndexOf gives -1 and the whole string is taken.
                        if (!TextUtils.isEmpty(rtmp) && rtmp.length() > 1)
                            mStreamId = rtmp.substring(rtmp.lastIndexOf("/") + 1, rtmp.length());// 流ID 暂停 继续 跳转
                        // The address handed to the view gets this poll's session id appended:
                        // a/b/s1 with session x becomes a/b/s1?sid=x.
                        livePlayBean.setRtmp(rtmp.concat("?sid=").concat(parmeMap.get("sessionId")));
                        mView.updatePlayUrl(livePlayBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(e.getLocalizedMessage());
                        LogUtils.i(e.getLocalizedMessage(), e.toString());
                    }
                })
        );

    }

    /**
     * @param skipTime：跳转时间
     */
    @Override
    public void hVideoSkip(String skipTime) {
        LogUtils.i("hVideoSkip" + mSessionId + "mStreamId" + mStreamId + "time" + skipTime);
        // Stores the skip time as the new playback time before the request. skipTime must parse as
        // a long here, since the parse comes before the empty check below.
        mDataManager.setHVtime(Long.parseLong(skipTime));
        Map<String, String> parmeMap = new HashMap<>();
        // sessionId and streamId are sent even when empty; unlike pause and stop, this method has
        // no guard.
        parmeMap.put("sessionId", mSessionId);
        parmeMap.put("streamId", mStreamId);
        if (!TextUtils.isEmpty(skipTime))
            parmeMap.put("time", skipTime);
        addSubscribe(mDataManager.fetchVideoHSkip(parmeMap)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {
                        LogUtils.iTag(TAG, new Gson().toJson(myHttpResponse));

                        // Code 0 clears the message on the view. Any other code, and any error,
                        // asks the view to retry playback.
                        if (myHttpResponse.getCode() == 0) {
                            mView.showMsg("");
                        } else {
                            mView.retryPlay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getLocalizedMessage());
                        mView.retryPlay();
                    }
                }));
    }

    @Override
    public void hVideoPause() {
        // Nothing is sent unless both a session and a stream are held.
        if (TextUtils.isEmpty(mSessionId) || TextUtils.isEmpty(mStreamId))
            return;
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("sessionId", mSessionId);
        parmeMap.put("streamId", mStreamId);
        parmeMap.put("mac", MConstants.MAC);
        addSubscribe(mDataManager.fetchVideoHPause(parmeMap)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {
                        LogUtils.iTag(TAG, new Gson().toJson(myHttpResponse));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.eTag(TAG, e.getLocalizedMessage());
                        mView.showMsg(e.getLocalizedMessage());
                    }
                })
        );
    }

    @Override
    public void hVideoStop() {
        // Same guard as pause: with either id empty, no stop request is made.
        if (TextUtils.isEmpty(mSessionId) || TextUtils.isEmpty(mStreamId))
            return;
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("sessionId", mSessionId);
        parmeMap.put("streamId", mStreamId);
        parmeMap.put("mac", MConstants.MAC);
        // This request is not passed to addSubscribe, and both handlers are empty, so its result
        // is ignored.
        mDataManager.fetchVideoHStop(parmeMap)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyEmptyResult())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                                   @Override
                                   public void onNext(MyHttpResponse s) {

                                   }

                                   @Override
                                   public void onError(Throwable e) {

                                   }
                               }
                );
    }

    @Override
    public void playerErrorClear() {
        // Clearing both ids makes pause and stop no-ops and sends reStartVideo down its direct
        // path. It also makes the next play request omit sessionId.
        mSessionId = "";
        mStreamId = "";
    }

    /**
     * 时间列表改变 重新获取播放地址
     *
     * @param resId
     * @param beginTime
     * @param endTime
     * @param speed
     */
    @Override
    public void reStartVideo(final String resId, final long beginTime, final long endTime, final String speed, final boolean isOnRuleValueChange) {
        LogUtils.i(TAG, "OnRuleValueChange" + mSessionId + "mStreamId" + mStreamId);
        // With no session or stream to stop, the player is stopped and a new play address is
        // requested at once.
        if (TextUtils.isEmpty(mSessionId) || TextUtils.isEmpty(mStreamId)) {
            mView.stopPlayer();
            mStreamId = "";
            mSessionId = "";
            getHVideoPlayUrl(resId, beginTime, endTime, speed,isOnRuleValueChange);
            return;
        }
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("sessionId", mSessionId);
        parmeMap.put("streamId", mStreamId);
        parmeMap.put("mac", MConstants.MAC);
        // Otherwise the server stream is stopped first. Only after that reply does the player
        // stop, the ids clear and the new request go out. On error the restart does not happen,
        // and the view gets a null message.
        addSubscribe(mDataManager.fetchVideoHStop(parmeMap)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyEmptyResult())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                                   @Override
                                   public void onNext(MyHttpResponse myHttpResponse) {
                                       mView.stopPlayer();
                                       mStreamId = "";
                                       mSessionId = "";
                                       LogUtils.iTag(TAG, new Gson().toJson(myHttpResponse));
                                       getHVideoPlayUrl(resId, beginTime, endTime, speed,isOnRuleValueChange);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       LogUtils.eTag(TAG, e.getLocalizedMessage());
                                       mView.showMsg(null);
                                   }
                               }
                )
        );
    }

    /**
     * 历史录像下载
     *
     * @param resId     设备的编号
     * @param beginTime 下载的开始时间（不含秒）
     * @param endTime   下载的结束时间（不含秒）
     */
    @Override
    public void downLoadVideo(String resId, String beginTime, String endTime, final String videoName) {
        LogUtils.i(TAG, "请求开始时间和结束时间" + beginTime + "结束时间" + endTime + "++" + resId);
        Map<String, String> parmeMap = new HashMap<>();
        parmeMap.put("resId", resId);
        // Times come without seconds, so ":00" is appended to each; a begin of hh:mm is sent as
        // hh:mm:00.
        parmeMap.put("beginTime", beginTime + ":00");
        parmeMap.put("endTime", endTime + ":00");
        parmeMap.put("mac", MConstants.MAC);
        addSubscribe(mDataManager.fetchVideoHDownload(parmeMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DownBean>(mView) {
                    @Override
                    public void onNext(DownBean downBean) {
                        LogUtils.iTag(TAG, new Gson().toJson(downBean));
                        // A task is recorded only for code 0 with rows present; any other reply is
                        // only logged.
                        if (downBean.getCode() == 0 && downBean.getRows() != null) {
                            String sessionId = downBean.getRows().getSessionId();
                            //正式下载
                            String timeTag = beginTime + ":00" + endTime + ":00";
                            if (random == null)
                                random = new Random();
                            // The task is saved through the data manager first, and the returned
                            // bean is the one that gets started. The two random values range from
                            // 0 to 29 and from 300000 to 840000 in steps of 60000.
                            DownLoadBean bean = mDataManager.addDownloadTask(new DownLoadBean(1, "", videoName, random.nextInt(30), 0.00f, random.nextInt(10) * 60000 + 300000, mDataManager.getUserInfo().getUsername(), resId, sessionId, 0, "", 0, timeTag, 0));
                            // The service starts the task only if it allows another one, while the
                            // view callback runs either way. binder must already be set by
                            // onServiceConnected.
                            if (binder.allowAddTask()) binder.startTask(bean);
                            mView.downloadCallback();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.eTag(TAG, e.getLocalizedMessage());
                        mView.showMsg(e.getLocalizedMessage());
                    }
                }));
    }

    /**
     * 绑定下载服务
     */
    @Override
    public void bindDownloadService(Activity liveActivity) {
        Intent intent = new Intent(liveActivity, DownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed. The binder reaches this presenter
        // through onServiceConnected, not as a return value.
        liveActivity.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑下载服务
     */
    @Override
    public void unBindDownloadService(Activity liveActivity) {
        // Must be given the same connection passed to bindService, which is this presenter.
        // Android throws IllegalArgumentException for a connection that is not bound.
        liveActivity.unbindService(this);
    }

    @Override
    public boolean checkIsRepate(String timeTag, String resId) {
        // Returns true when no download record matches the tag and resId, and false when one
        // exists.
        DownLoadBean bean = mDataManager.queryDownInfoByTag(timeTag, resId);
        return bean == null;
    }

    /**
     * 查询基本信息
     */
    @Override
    public String getHVinfo() {
        return mDataManager.getHVinfo();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the binder from DownloadService to be its DownloadBinder.
        binder = (DownloadService.DownloadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
