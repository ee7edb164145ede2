/*
 * Runs a bound background service that polls every 500 ms: it rereads the current user's download
 * records, pushes the whole list to a UI listener and moves each active record forward. Records
 * without a URL get simulated progress that grows with elapsed wait time. Records with a URL are
 * handed to FileDownloader, whose callbacks write real progress back to the database and to the
 * listener. A map of ids serves as the set of download slots, capped by maxDownload, and is shared
 * by the polling loop and the DownloadBinder methods that UI code calls to start, stop or delete
 * tasks. The listener only receives updates after it is set through the binder, and it is cleared
 * on unbind.
 */
package com.zenlelia.wcgd.pvs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class DownloadService extends Service {
    /**
     * Polling subscription, created once by changeProgress and disposed in onDestroy.
     */
    private Disposable subscription;
    private DownloadBinder binder;
    private DataManager mDataManager;
    /**
     * Ids of tasks that hold a download slot. Key and value are both the task id, so the map works
     * as a set, and its size compared with maxDownload decides whether a record may run or must
     * wait.
     */
    private Map<Long, Long> downloadingIds;
    /**
     * Latest list read by the polling loop; it is null until the first tick, and the binder
     * getters return it as it stands.
     */
    private List<DownLoadBean> allDownloadTask;
    private String TAG = "DownloadService";
    /**
     * Number of slots. With 1, one record runs at a time and every other active record without a
     * slot is marked waiting (uiStatus 2).
     */
    private int maxDownload = 1;
    private OnRefreshDownloadUIListener mListener;//视频列表接口
    /**
     * Polling interval in ms. The same value is added to a simulated record's realWaitServerTime
     * on each tick, so both must stay in milliseconds.
     */
    private int period = 500;

    @Override
    public void onCreate() {
        super.onCreate();
        mDataManager = App.getAppComponent().getDataManager();
        LogUtils.iTag(TAG, "onCreate");
        if (binder == null) {
            binder = new DownloadBinder();
        }
        downloadingIds = new HashMap<>();

        // Polling starts as soon as the service is created, before any client binds; results reach
        // the UI only after setListener is called.
        changeProgress();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.iTag(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.iTag(TAG, "onUnbind");
        // Cleared so callbacks stop reaching a UI that has gone; the polling loop and running
        // downloads carry on while unbound.
        mListener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtils.iTag(TAG, "onRebind");
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy");
    }

    /**
     * 下载转换为进度
     */
    void changeProgress() {
        LogUtils.iTag(TAG, "changeProgress");
        // The null check keeps a second call from starting a second interval.
        if (subscription == null) {
            subscription = Flowable.interval(period, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())//在io线程运行
                    .observeOn(Schedulers.newThread()
                    )  ////在新线程中执行
                    .flatMap(new Function<Long, Publisher<DownLoadBean>>() {
                        @Override
                        public Publisher<DownLoadBean> apply(Long aLong) throws Exception {
                            // Each tick rereads every record for the logged-in user and replaces
                            // allDownloadTask with the result.
                            allDownloadTask = mDataManager.getAllDownloadTask(mDataManager.getUserInfo().getUsername());//数据层在最内层
                            // The full list goes to refreshData on the main thread, separately
                            // from the per-record processing that follows.
                            Flowable.just(allDownloadTask).observeOn(AndroidSchedulers.mainThread())//转换到主线程
                                    .subscribe(new Consumer<List<DownLoadBean>>() {
                                        @Override
                                        public void accept(List<DownLoadBean> downLoadBeans) throws Exception {
                                            try {
                                                if (mListener != null)    //刷新列表,展示最新的状态
                                                    mListener.refreshData(downLoadBeans);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            return Flowable.fromIterable(allDownloadTask);
                        }
                    }).filter(new Predicate<DownLoadBean>() {
                        // Passes only records in status 1 or 2. They must still have progress to
                        // make (simulated ones below randomProgress, real ones below 100), or,
                        // while a slot is free, they pass whatever their progress.
                        @Override
                        public boolean test(DownLoadBean downLoadBean) throws Exception {
                            //没有网址,说明是模拟进度,向下载acitvty刷新view
                                if ((TextUtils.isEmpty(downLoadBean.getUrl())
                                        && (downLoadBean.getUiStatus() == 1 || downLoadBean.getUiStatus() == 2)
                                        && downLoadBean.getRealProgress() < downLoadBean.getRandomProgress())
                                        || (
                                        !TextUtils.isEmpty(downLoadBean.getUrl())
                                                && (downLoadBean.getUiStatus() == 1 || downLoadBean.getUiStatus() == 2)
                                                && downLoadBean.getRealProgress() < 100)
                                        || (downloadingIds.size() < maxDownload
                                        && (downLoadBean.getUiStatus() == 1 || downLoadBean.getUiStatus() == 2))) {
                                    return true;
                                } else {
                                    return false;
                                }

                        }
                    })
                    .compose(RxUtil.<DownLoadBean>rxSchedulerHelper())
                    .subscribe(new Consumer<DownLoadBean>() {
                        @Override
                        public void accept(DownLoadBean downLoadBean) throws Exception {
                            // Position of the record in the latest polled list, which is passed on
                            // to the listener; it is 0 when no list is loaded.
                            int index = allDownloadTask == null ? 0 : allDownloadTask.indexOf(downLoadBean);
                            int itemPosition = downLoadBean.getItemPosition();
                            int size = downloadingIds.size();
                            // Slots fill in list order. With maxDownload 1 and an empty map, the
                            // first record to pass gets status 1 and the slot, and later records
                            // on that tick go to the else branch.
                            if (size < maxDownload) { //只要当前任务小于最大下载数，就加入
                                downLoadBean.setUiStatus(1);
                                downloadingIds.put(downLoadBean.getId(), downLoadBean.getId());
                            } else if (!downloadingIds.containsKey(downLoadBean.getId())) {
                                //从下载中更新成为等待中
                                if (downLoadBean.getUiStatus() != 2) {
                                    // A record without a slot is set to waiting. It is saved and
                                    // refreshed only when its status actually changes, and it is
                                    // then skipped for this tick.
                                    downLoadBean.setUiStatus(2);
                                    mDataManager.updateDownloadTask(downLoadBean);
                                    try {
                                        if (mListener != null)
                                            mListener.refresh(downLoadBean, index);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return;
                            }
                            // Only records holding a slot get here. Without a URL, progress is
                            // simulated: the wait time is capped at 30 s, the elapsed/wait ratio
                            // is clamped to 1 and then multiplied by randomProgress. Example:
                            // waitServerTime 20000, realWaitServerTime 5000 and randomProgress 40
                            // give 0.25 * 40 = 10, and the value stays at 40 once 20000 ms have
                            // passed.
                            if (TextUtils.isEmpty(downLoadBean.getUrl())) {
                                long waitServerTime = Math.min(30000L, downLoadBean.getWaitServerTime());
                                float randomRatio = downLoadBean.getRealWaitServerTime() * 1.0f / waitServerTime * 1.0f; //计算比例
                                randomRatio = randomRatio > 1 ? 1f : randomRatio;
                                float random = randomRatio * downLoadBean.getRandomProgress();
                                downLoadBean.setRealProgress(random);
                                downLoadBean.setRealWaitServerTime(downLoadBean.getRealWaitServerTime() + period);
                            } else if (downLoadBean.getMsgCode() == 0 || (downLoadBean.getMsgCode() == 1 && downLoadBean.getUiStatus() == 1
                                    && !FileDownloadStatus.isIng(FileDownloader.getImpl().getStatusIgnoreCompleted(downLoadBean.getTaskNum())))) { //开始下载入口,已在下载的任务不再重建
                                // msgCode 0 means no task has been started yet. msgCode 1 with
                                // status 1 restarts only when FileDownloader reports the stored
                                // taskNum as not in progress, as after a pause. msgCode is set
                                // before creation, so the record counts as started even if
                                // creation throws.
                                downLoadBean.setMsgCode(1);
                                final String url = downLoadBean.getUrl();
                                int id = downLoadBean.getId().intValue();
                                try {
                                    // start() returns the FileDownloader id. It is stored as
                                    // taskNum so that later ticks, warn and deleteTask can query,
                                    // pause or clear the task. A URL without '/' makes
                                    // createDownloadTask throw, and that exception is caught here.
                                    int taskNum = createDownloadTask(id, url, downLoadBean, index).start();
                                    downLoadBean.setTaskNum(taskNum);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Saves this tick's changes (slot status, simulated progress, msgCode,
                            // taskNum) for every record that gets this far.
                            mDataManager.updateDownloadTask(downLoadBean); //更新
                            // Records without a timeTag or resId are still saved, but they never
                            // get a refresh from here.
                            if (downLoadBean.getTimeTag() == null || downLoadBean.getResId() == null)
                                return;
                            final String timeTag = downLoadBean.getTimeTag();
                            final String resId = downLoadBean.getResId();
                            DownLoadBean downInfo = mDataManager.queryDownInfoByTag(timeTag, resId); //查询
                            if (downInfo != null) {   //查到就刷新,没查到代表已经删除了
                                try {
                                    if (mListener != null)
                                        mListener.refresh(downLoadBean, index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }



                        }
                    });
        }
    }

    /**
     * Sends a completion request with a fixed params map and shows the response message as a
     * toast.
     */
    private void downloadFinish() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", "sessionId");
        mDataManager.fetchVideoHDownloadComplete(params)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.<MyHttpResponse>rxSchedulerHelper())
                .subscribe(new Consumer<MyHttpResponse>() {
                               @Override
                               public void accept(MyHttpResponse resultData) throws Exception {
                                   ToastUtils.showShort(resultData.getMsg());
                               }
                           }

                );
    }

    /**
     * desc :设置下载任务
     */
    public BaseDownloadTask createDownloadTask(int id, final String url, final DownLoadBean finalDownLoadBean, final int index) {
        // The file name is taken from the last '/' onward, slash included; with no '/' in the URL,
        // substring gets -1 and throws.
        String name = url.substring(url.lastIndexOf("/"));
        // The download folder comes from preferences and falls back to the default video path. If
        // the folder is missing, it is created and the path is written back to preferences.
        String localPath = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH, MConstants.PATH_DOWNLOAD_VIDEO);
        File file = new File(localPath);
        if (!file.exists()) {
            file.mkdirs();
            SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH, localPath);
        }
        String target = localPath + File.separator + name;

        // setPath(target, false) treats target as the full file path, not as a folder to put the
        // file in.
        return FileDownloader.getImpl().create(url)
                .setPath(target,
                        false)
                .setCallbackProgressTimes(700) //设置进度回调次数
                .setMinIntervalUpdateSpeed(800) //设置速度更新间隔
                .setListener(
                        new FileDownloadSampleListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.pending(task, soFarBytes, totalBytes);
                                LogUtils.i("BaseDownloadTask", "pending" + "soFarBytes" + soFarBytes + "totalBytes" + totalBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.progress(task, soFarBytes, totalBytes);
                                LogUtils.i("BaseDownloadTask", "progress");
                                float startPercent = finalDownLoadBean.getRandomProgress();
                                // The real download fills the rest above the simulated start, so
                                // progress never jumps back. Example: startPercent 40 with 50 of
                                // 100 bytes gives 40 + 0.5 * 60 = 70. The result is clamped to
                                // 100. Without a known total (totalBytes <= 0) it stays at the start.
                                float percent = totalBytes > 0 ? startPercent + soFarBytes * 1.0f / totalBytes * (100 - startPercent) : startPercent;
                                percent = percent > 100f ? 100f : percent;
                                String timeTag = finalDownLoadBean.getTimeTag();
                                String resId = finalDownLoadBean.getResId();
                                // totalBytes is stored as the video size on every progress
                                // callback.
                                finalDownLoadBean.setVideoSize(totalBytes);

                                // Progress is saved and sent only while the record still exists,
                                // so a task deleted during the download gets no further writes or
                                // refreshes.
                                DownLoadBean downInfo = mDataManager.queryDownInfoByTag(timeTag, resId); //查询
                                if (downInfo != null) { //查询
                                    finalDownLoadBean.setRealProgress(percent);
                                    mDataManager.updateDownloadTask(finalDownLoadBean); //更新

                                    try {
                                        if (mListener != null) {  //这里可能有空指针，因为界面退出了（退出了没有解绑
                                            LogUtils.i("index" + index);
                                            mListener.refresh(finalDownLoadBean, index);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                super.error(task, e);
                                LogUtils.i("BaseDownloadTask", "error", e.getMessage());
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                                LogUtils.i("BaseDownloadTask", "connectedprogress" + "soFarBytes" + soFarBytes + "totalBytes" + totalBytes);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                super.paused(task, soFarBytes, totalBytes);
                                LogUtils.i("BaseDownloadTask", "paused" + "FarBytes" + soFarBytes + "totalBytes" + totalBytes);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                LogUtils.i("BaseDownloadTask", "completed");
                                // The bean is set to 100 even if its record was deleted. Saving,
                                // the toast and the VIDEO_DOWN_FINISH event happen only when the
                                // record still exists.
                                finalDownLoadBean.setRealProgress(100);
                                final String timeTag = finalDownLoadBean.getTimeTag();
                                final String resId = finalDownLoadBean.getResId();
                                DownLoadBean downInfo = mDataManager.queryDownInfoByTag(timeTag, resId); //查询
                                if (downInfo != null) {
                                    mDataManager.updateDownloadTask(finalDownLoadBean); //更新
                                    try {
                                        if (mListener != null)
                                            mListener.refresh(finalDownLoadBean, index);
                                        ToastUtils.showShort(finalDownLoadBean.getName() + "下载完成");
                                        String sessionId = finalDownLoadBean.getSessionId();
                                        // Posts VIDEO_DOWN_FINISH with the session id of the finished
                                        // task.
                                        RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_DOWN_FINISH, sessionId));
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);
                                LogUtils.i("BaseDownloadTask", "warn");
                                // FileDownloader calls warn for a task that duplicates one already
                                // running. This pauses whatever id the bean holds in taskNum at
                                // that moment, which the polling loop sets only after start()
                                // returns.
                                int taskNum = finalDownLoadBean.getTaskNum();
                                FileDownloader.getImpl().pause(taskNum);
                            }
                        });
    }

    /**
     * Implemented by the UI. refreshData receives the whole list on every tick on the main thread,
     * refresh receives one record with its list position, and removeTask receives the deleted
     * records with the smallest item position and their count.
     */
    public interface OnRefreshDownloadUIListener {
        void refresh(DownLoadBean downLoadBean, int position);

        void removeTask(List<DownLoadBean> downLoadBeans, int position, int length);

        void refreshData(List<DownLoadBean> downLoadBeans);
    }

    //服务里面的各种操作
    public class DownloadBinder extends Binder {
        /**
         * Frees the record's slot and saves it, without pausing the FileDownloader task. The next
         * tick can give the free slot to any record still in status 1 or 2, including this one if
         * its saved status is still one of those.
         */
        public void stopTask(DownLoadBean downLoadBean) {
            if (downloadingIds != null)
                downloadingIds.remove(downLoadBean.getId());
            if (mDataManager != null)
                mDataManager.updateDownloadTask(downLoadBean); //更新
        }


        public void deleteTask(List<DownLoadBean> downLoadBeans) {
            int minPosition = -1;
            for (int i = 0; i < downLoadBeans.size(); i++) {
                DownLoadBean bean = downLoadBeans.get(i);
                // A cancel event is posted only for records that have a non-empty session id.
                if (downloadingIds != null && bean.getSessionId() != null && !bean.getSessionId().isEmpty())
                    RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_DOWN_CANCEL, bean.getSessionId()));
                downloadingIds.remove(bean.getId());
                int taskNum = bean.getTaskNum();
                // For each bean this pauses its task, then clears that task's FileDownloader data and
                // unbinds its service once no other download runs.
                FileDownloader.getImpl().pause(taskNum);
                FileDownloadServiceProxy.getImpl().clearTaskData(taskNum);
                FileDownloader.getImpl().unBindServiceIfIdle();
                if (mDataManager != null)
                    mDataManager.deleteDownloadTask(bean); //删除
                // Keeps the smallest item position among the deleted records; for an empty list it
                // stays -1 and removeTask receives (-1, 0).
                if (minPosition == -1 || minPosition > bean.getItemPosition())
                    minPosition = bean.getItemPosition();
            }
            if (mListener != null) {
                mListener.removeTask(downLoadBeans, minPosition, downLoadBeans.size());
            }

        }

        /**
         * Claims a slot without checking maxDownload; callers can check allowAddTask first. Once
         * the id is in the map, the polling loop lets this record run even when the map is full.
         */
        public void startTask(DownLoadBean downLoadBean) {
            if (downloadingIds != null)
                downloadingIds.put(downLoadBean.getId(), downLoadBean.getId());
            if (mDataManager != null) {
                mDataManager.updateDownloadTask(downLoadBean); //updateDownLoadBean
            }
        }

        public void setListener(OnRefreshDownloadUIListener listener) {
            mListener = listener;
        }

        /**
         * Only empties the slot map; downloads already running in FileDownloader are not paused
         * here.
         */
        public void stopAllTask() {
            downloadingIds.clear();
        }

        public boolean isDownloading() {
            return downloadingIds.size() > 0;
        }

        public int getDownloadingSize() {
            return downloadingIds.size();
        }

        /**
         * True while fewer than maxDownload ids hold a slot.
         */
        public boolean allowAddTask() {
            return downloadingIds.size() < maxDownload;
        }

        public boolean containsTask(DownLoadBean bean) {
            return downloadingIds.containsKey(bean.getId());
        }


        /**
         * Returns the same list object the last poll stored, or null before the first tick.
         */
        public List<DownLoadBean> getAllDownloadTask() {
            return allDownloadTask;
        }


        public int getAllDownloadTaskSize() {
            return allDownloadTask == null ? 0 : allDownloadTask.size();
        }

    }
}
