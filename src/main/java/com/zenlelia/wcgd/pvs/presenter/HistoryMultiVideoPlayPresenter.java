/*
 * Presenter for multi-channel history playback that manages favourites, local record flags and the
 * stream session. switchStream requests a session id for a resource and rate, saves it in
 * mSessionId and hands it to liveVideoStatus. liveVideoStatus polls once a second until the server
 * returns an RTMP address, then gives the view that address with the session id appended.
 * hVideoStop closes the saved session, and playerErrorClear forgets it so that a later hVideoStop
 * sends nothing. Favourite and record flags are stored through DataManager by resource id, and
 * favourites also by MConstants.USERID.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.text.TextUtils;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HistoryMultiVideoView;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.LiveVideoStartBean;
import com.zenlelia.wcgd.pvs.module.bean.LiveVideoStatusBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * 多路历史录像播放界面
 */
public class HistoryMultiVideoPlayPresenter extends RxPresenter<HistoryMultiVideoView.View> implements HistoryMultiVideoView.Presenter {
    private DataManager mDataManager;
    /**
     * Empty means there is no session to stop; set by switchStream and cleared by
     * playerErrorClear.
     */
    String mSessionId = "";

    @Inject
    public HistoryMultiVideoPlayPresenter(DataManager dataManager){
        this.mDataManager = dataManager;
    }

    @Override
    public boolean getCollectStatus(String resId) {
        // Reads only the locally stored flag; no server call is made.
        return mDataManager.getResCollect(MConstants.USERID,resId);
    }

    @Override
    public void addCollect(final String resId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        params.put("name", name);

        // The local flag is set only after the server accepts the request; on error only the
        // message is shown and the flag keeps its value.
        addSubscribe(mDataManager.fetchVideoLiveCollect(params)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView){
                    @Override
                    public void onNext(MyHttpResponse response) {
                        mView.showMsg(response.getMsg());
                        mDataManager.setResCollect(MConstants.USERID,resId,true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMsg(t.getLocalizedMessage());
                    }
                }));

    }

    @Override
    public void removeCollect(final String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);

        // As in addCollect, the local flag changes only on success.
        addSubscribe(mDataManager.fetchVideoLiveCollectRemove(params)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView){
                    @Override
                    public void onNext(MyHttpResponse response) {
                        mDataManager.setResCollect(MConstants.USERID,resId,false);

                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e(t.getLocalizedMessage());
                        mView.showMsg(t.getLocalizedMessage());

                    }
                }));
    }

    @Override
    public void switchStream(final String resId, final int rateType) {
        // params is final and reused: after the session request it is cleared and refilled with
        // the session id, and that same map is passed to liveVideoStatus, which reads it again
        // when building the URL.
        final Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        params.put("rateType", String.valueOf(rateType));
        addSubscribe(mDataManager.fetchVideoLSessionId(params)
                .compose(RxUtil.handleMyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<LiveVideoStartBean>(mView) {
                    @Override
                    public void onNext(LiveVideoStartBean liveVideoStartBean) {
                        mSessionId = liveVideoStartBean.getSessionId();
                        params.clear();
                        params.put("sessionId", liveVideoStartBean.getSessionId());
                        liveVideoStatus(params);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.i(t.getLocalizedMessage(), t.toString());
                        mView.showMsg(t.getLocalizedMessage());
                    }
                }));
    }

    @Override
    public void liveVideoStatus(final Map<String, String> params) {
        // interval emits 0, 1, 2 and so on, one second apart and starting at once; each tick
        // starts one status request through flatMap.
        addSubscribe(Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Publisher<LiveVideoStatusBean>>() {
                    @Override
                    public Publisher<LiveVideoStatusBean> apply(Long t) throws Exception {
                        //如果3S内未收到流地址,停止发送请求
                        if(3L < t){
                            // Ticks 0 to 3 only poll; tick 4, about four seconds in, clears
                            // subscriptions and tells the user, though the request for that tick
                            // is still returned.
                            clearSubscribe();
                            mView.showMsg("未获取到视频流");
                        }
                        return mDataManager
                                .fetchVideoLiveStatus(params)
                                .compose(RxUtil.handleMyResult())
                                .compose(RxUtil.rxSchedulerHelper());
                    }
                })
                .filter(new Predicate<LiveVideoStatusBean>() {
                    @Override
                    public boolean test(LiveVideoStatusBean liveVideoStatusBean) throws Exception {
                        // Responses without an RTMP address are dropped, so polling goes on until
                        // one arrives or the timeout clears it.
                        return !TextUtils.isEmpty(liveVideoStatusBean.getRtmp());
                    }
                })
                .subscribeWith(new CommonSubscriber<LiveVideoStatusBean>(mView) {
                    @Override
                    public void onNext(final LiveVideoStatusBean liveVideoStatusBean) {
                        // clearSubscribe is called here, as on timeout, to stop the polling once a
                        // usable address has arrived.
                        clearSubscribe();
                        String rtmp = liveVideoStatusBean.getRtmp()
                                .concat("?sid=")
                                .concat(params.get("sessionId"));
                        LogUtils.i("rtmp:" + rtmp);
                        mView.updatePlayUrl(rtmp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.i(t.getLocalizedMessage(), t.toString());
                        mView.showMsg(t.getLocalizedMessage());
                    }
                })
        );
    }

    @Override
    public void playerErrorClear() {
        // Makes hVideoStop return early until switchStream saves a new session.
        mSessionId = "";
    }

    @Override
    public void addRecordStatus(String resId, boolean record) {
        // Record flags are keyed by resource id only, not by user.
        mDataManager.setResRecord(resId,record);

    }

    @Override
    public boolean getRecordStatus(String resId) {
        return mDataManager.getResRecord(resId);
    }

    @Override
    public void hVideoStop() {
        // Nothing is sent when no session is saved.
        if(TextUtils.isEmpty(mSessionId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", mSessionId);

        CommonSubscriber<MyHttpResponse> commonSubscriber = new CommonSubscriber<MyHttpResponse>(mView) {
            @Override
            public void onNext(MyHttpResponse response) {
            }

            @Override
            public void onError(Throwable t) {
            }

        };
        // The request is not passed to addSubscribe and both handlers are empty, so the result and
        // any error are ignored.
        mDataManager
                .fetchVideoLiveStop(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleMyEmptyResult())
                .subscribeWith(commonSubscriber);
    }
}
