/*
 * Presenter for a history-video download screen that turns event-bus messages and service
 * callbacks into server reports, local database updates and UI refreshes. attachView subscribes to
 * CommonEvent on RxBus. Cancel, error and finish events report the session to the server through
 * DataManager. Push messages are parsed, acknowledged over RabbitMQ on a new thread and, for codes
 * 8004 and 8005, checked against stored download tasks. The download service is reached through
 * the binder saved in onServiceConnected, so deleteDownloadTask has an effect only after
 * bindDownloadService has connected. Stored tasks are matched first by resource id and then by a
 * time tag.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HVideoDownloadView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.MQalarmBean;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.module.bean.MqCodeBean;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.mq.SendRabbitMQThread;
import com.zenlelia.wcgd.pvs.service.DownloadService;
import com.zenlelia.wcgd.pvs.utils.CommonUtil;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The presenter is itself the ServiceConnection, so bind and unbind pass this same instance and
 * Android calls onServiceConnected on it.
 */
public class HVideoDownloadPresenter extends RxPresenter<HVideoDownloadView.View> implements HVideoDownloadView.Presenter, ServiceConnection {

    private DataManager mDataManager;
    /**
     * Null until onServiceConnected runs; onServiceDisconnected leaves it unchanged.
     */
    DownloadService.DownloadBinder binder;
    private final String TAG="HVideoDownloadPresenter";
    /**
     * Hold the most recently parsed push message of each kind; each PUSH_WARNING_CONTENT event
     * overwrites one of them.
     */
    private MQalarmBean mQalarmBean;
    private MQmessageBean mQmessageBean;

    @Inject
    public HVideoDownloadPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(HVideoDownloadView.View view) {
        super.attachView(view);

        // Each registerEvent call adds another bus subscription, so events reach the presenter
        // only after a view has been attached.
        registerEvent();
    }

    private void registerEvent() {
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent commonEvent) {

                            switch (commonEvent.getCode()) {


                                case EventCode.VIDEO_DOWN_CANCEL://下载取消
                                    String downTag=commonEvent.getTemp_str();
                                    doanloadCancel(downTag);

                                    break;

                                case EventCode.VIDEO_DOWN_ERROR://下载文件错误,暂停任务并上报完成

                                    // For error events temp_sec carries the session id and
                                    // temp_str the numeric FileDownloader task id; the task is
                                    // paused before the session is reported as finished.
                                    String sessionId=commonEvent.getTemp_sec();
                                    LogUtils.i("下载文件错误"+sessionId);
                                    int finishId=Integer.parseInt(commonEvent.getTemp_str());
                                    FileDownloader.getImpl().pause(finishId);
                                    downloadFinish(sessionId);
                                    break;

                                case EventCode.VIDEO_DOWN_FINISH://下载文件成功后,上报完成并刷新界面
                                    String finishTag=commonEvent.getTemp_str();
                                    // Completion is reported first, then fixFile renames leftover
                                    // temp files, so the list that upUi refreshes shows the final
                                    // file names.
                                    downloadFinish(finishTag);
                                    fixFile();
                                    mView.upUi();//刷新ui
                                    break;
                                case EventCode.PUSH_WARNING_CONTENT://收到mq的消息
                                    LogUtils.i("MQ++++");
                                    String jmString = commonEvent.getTemp_str();
                                    LogUtils.i("MQ++"+jmString);
                                    // The payload is parsed twice: first as MqCodeBean to read
                                    // msgCode, then into the bean chosen by that code, MQalarmBean
                                    // for 8018 and MQmessageBean for every other code.
                                    MqCodeBean mqCodeBean = SPUtils.getInstance().convertJson2Bean(jmString, MqCodeBean.class);
                                    int msgCode = mqCodeBean.getMsgCode();
                                    LogUtils.i("MQ++msgCode"+msgCode);
                                    if(mqCodeBean.getMsgCode()==8018){
                                        mQalarmBean = SPUtils.getInstance().convertJson2Bean(jmString, MQalarmBean.class);
                                        Map<String, Object> ensdMap = new LinkedHashMap<>();
                                        ensdMap.put("id", mQalarmBean.getId());
                                        ensdMap.put("msgCode", ""+mQalarmBean.getMsgCode());
                                        // 对象转json字符串
                                        final String ensureMsg=new Gson().toJson(ensdMap);
                                        // SendRabbitMQThread.run is called inside a new Thread, so
                                        // the acknowledgement is sent off the thread that delivers
                                        // bus events.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SendRabbitMQThread mqThread=new SendRabbitMQThread(ensureMsg);
                                                mqThread.run();
                                            }
                                        }).start();
                                    }else {
                                        mQmessageBean = SPUtils.getInstance().convertJson2Bean(jmString, MQmessageBean.class);
                                        LogUtils.i("MQ++msgCode++url"+mQmessageBean.getUrl());

                                        // LinkedHashMap keeps id before msgCode in the
                                        // acknowledgement, and msgCode is sent as a string: a
                                        // message with id s1 and code 8004 yields
                                        // {"id":"s1","msgCode":"8004"}.
                                        Map<String, Object> ensdMap = new LinkedHashMap<>();

                                        ensdMap.put("id", mQmessageBean.getId());
                                        ensdMap.put("msgCode", ""+mQmessageBean.getMsgCode());

                                        // 对象转json字符串
                                        final String ensureMsg=new Gson().toJson(ensdMap);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SendRabbitMQThread mqThread=new SendRabbitMQThread(ensureMsg);
                                                mqThread.run();
                                            }
                                        }).start();
                                    }
                                    // Codes 8004 and 8005 can only come from the MQmessageBean
                                    // branch, so mQmessageBean was just parsed from this payload;
                                    // 8018 and other codes stop after the acknowledgement.
                                    if (msgCode == 8004||msgCode == 8005) {
                                        upDataDown(mQmessageBean);
                                    }
                                    break;
                            }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After onError the subscription has terminated, so registering again
                        // keeps the presenter listening for later events.
                        registerEvent();
                    }
                })
        );
    }
    /**
     * 修复无法播放的
     */
    public void fixFile() {
        // Scans the saved download directory, falling back to PATH_DOWNLOAD_VIDEO when none is
        // stored.
        String path = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH, MConstants.PATH_DOWNLOAD_VIDEO);
        List<File> files = CommonUtil.getFile(new File(path));
        for (int i = 0; i < files.size(); i++) {
            String absolutePath = files.get(i).getAbsolutePath();
            // A path ending in temp loses its last five characters, the separator before temp
            // included: /v/a.mp4.temp becomes /v/a.mp4.
            String substring = absolutePath.substring(absolutePath.length() - 4);
            if (substring.equals("temp")) {
                absolutePath = absolutePath.substring(0, absolutePath.length() - 5);
                LogUtils.d("修复文件");
                CommonUtil.renameFile(files.get(i).getAbsolutePath(), absolutePath);
            }


        }


    }

    /**
     * 取消回调
     */
    @Override
    public void doanloadCancel(String sessionId){
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // Reports the cancelled session to the server; the response is ignored and errors are left
        // to CommonSubscriber's default handling.
        addSubscribe(mDataManager.fetchVideoHDownloadCancel(params)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {

                    @Override
                    public void onNext(MyHttpResponse response) {

                    }

                }));
    }

    /**
     * 下载完成回调
     */
    @Override
    public void downloadFinish(String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // Same request pattern as doanloadCancel, sent to the completion endpoint; used both after
        // a successful download and after pausing a failed one.
        addSubscribe(mDataManager.fetchVideoHDownloadComplete(params)
                .compose(RxUtil.handleMyEmptyResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {

                    @Override
                    public void onNext(MyHttpResponse response) {

                    }

                }));
    }

    /**
     * 绑定下载服务
     */
    @Override
    public void bindDownloadService(Activity activity) {
        // BIND_AUTO_CREATE creates DownloadService if it is not running; the binder arrives later
        // in onServiceConnected.
        activity.bindService(new Intent(activity, DownloadService.class), this, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void unBindDownloadService(Activity activity) {
        // Must pass the same connection that was bound; Android throws if this connection is not
        // currently bound.
        activity.unbindService(this);
    }

    @Override
    public void deleteDownloadTask(List<DownLoadBean> downLoadBeans) {
        // Calls made before the service connects are dropped without notice.
        if (binder != null) {
            binder.deleteTask(downLoadBeans);
        }
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects DownloadService to return its DownloadBinder; the binder is also handed
        // to the view so the view can use it.
        binder=(DownloadService.DownloadBinder)service;
        mView.bindDownloadService(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
    /**
     * 更新下载信息
     */
    @Override
    public void upDataDown(String resId, String tag, String downLoadUrl, String sessionId){
        // Every stored task for resId whose timeTag equals tag gets the new URL, local path and
        // session id and is saved; tasks with other tags are left alone.
        LogUtils.i(TAG,"upDataDown"+resId+"downTag"+tag);
        List<DownLoadBean> dataList=mDataManager.queryDownTaskForUpDataUrl(resId);
        String name=downLoadUrl.substring(downLoadUrl.lastIndexOf("/"));
        String path= SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH,
                MConstants.PATH_DOWNLOAD_VIDEO)+File.separator+name;
        for(int i=0;i<dataList.size();i++){
            LogUtils.i(TAG,"查询到的结果upDataDown"+dataList.get(i).getTimeTag());
            if(dataList.get(i).getTimeTag().equals(tag)){
                dataList.get(i).setUrl(downLoadUrl);
                dataList.get(i).setFileName(path);
                dataList.get(i).setSessionId(sessionId);
                mDataManager.updateDownloadTask(dataList.get(i));
                LogUtils.i(TAG,"查询到的结果startTask");

            }
        }
    }

    @Override
    public void upDataDown(MQmessageBean mQmessageBean) {
        // The tag is built from the message's begin and end times and is compared with the timeTag
        // stored on each task.
        String tag=mQmessageBean.getBeginTime() + mQmessageBean.getEndTime();
        String resId=mQmessageBean.getResId();
        String sessionId=mQmessageBean.getId();
        int msgCode=mQmessageBean.getMsgCode();
        final List<DownLoadBean> dataList=mDataManager.queryDownTaskForUpDataUrl(resId);
        // A null list reports a cancel; an empty list does nothing, since the loop never runs.
        if(dataList!=null){

            LogUtils.i("checkVideoIfDeleate741");
            for(int i=0;i<dataList.size();i++){
                  // The lookup does not use i, so every pass repeats the same check and action:
                  // with three stored tasks for resId, an 8005 message reports the cancel and
                  // requests deletion three times.
                  final DownLoadBean storedTask=mDataManager.queryDownInfoByTag(tag,resId);
                // With no stored task for this tag and resource, the session is reported as
                // cancelled.
                if(storedTask==null){
                    LogUtils.i("checkVideoIfDeleate871");
                    doanloadCancel(sessionId);
                }else {
                    if(msgCode==8005){//摄像头删除视频

                        // The cancel is reported first, then the download service is asked to
                        // delete the stored task, which does nothing while the service is not
                        // connected.
                        doanloadCancel(sessionId);
                        LogUtils.i("checkVideoIfDeleatefor"+i);
                        final DownLoadBean taskToDelete=mDataManager.queryDownInfoByTag(tag,resId);
                        List<DownLoadBean>list=new ArrayList<>();
                        list.add(taskToDelete);
                        deleteDownloadTask(list);
                    }else if(msgCode==8004){
                        LogUtils.i("checkVideoIfDeleate791");

                        // Rewrites URL, path and session id of every task in dataList whose
                        // timeTag matches.
                        updataDownInfo(mQmessageBean,tag,sessionId,dataList);
                    }
                }

            }

        }else{
            doanloadCancel(sessionId);
            LogUtils.i("checkVideoIfDeleate971");
        }

    }

    /**
     * Does the same update as upDataDown(String, String, String, String), but reuses the caller's
     * list instead of querying again and takes the URL from the message.
     */
    private void updataDownInfo(MQmessageBean mQmessageBean, String tag, String sessionId,List<DownLoadBean> dataList) {
        String downLoadUrl=mQmessageBean.getUrl();
        String name=downLoadUrl.substring(downLoadUrl.lastIndexOf("/"));
        String path= SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH,
                MConstants.PATH_DOWNLOAD_VIDEO)+File.separator+name;
        for(int i=0;i<dataList.size();i++){
            LogUtils.i(TAG,"查询到的结果upDataDown"+dataList.get(i).getTimeTag());
            if(dataList.get(i).getTimeTag().equals(tag)){
                dataList.get(i).setUrl(downLoadUrl);
                dataList.get(i).setFileName(path);
                dataList.get(i).setSessionId(sessionId);
                mDataManager.updateDownloadTask(dataList.get(i));
                LogUtils.i(TAG,"查询到的结果startTask");

            }
        }
    }

    /**
     * 检查是否删除任务
     */
    @Override
    public void checkVideoIfDeleate(String downResId, String tag, String downLoadUrl,String sessionId, int msgCode) {

        // Follows the same checks as upDataDown(MQmessageBean) with the fields passed separately;
        // it never deletes a task, and each pass of the loop repeats the same lookup.
        final List<DownLoadBean> dataList=mDataManager.queryDownTaskForUpDataUrl(downResId);
        if(dataList!=null){

            LogUtils.i("checkVideoIfDeleate741");
            for(int i=0;i<dataList.size();i++){
                final DownLoadBean storedTask=mDataManager.queryDownInfoByTag(tag,downResId);
                if(storedTask==null){
                    LogUtils.i("checkVideoIfDeleate871");
                    doanloadCancel(sessionId);
                }else {
                    // Codes 8005 and 0 only log here. Only 8004 updates the task, using sessionId as
                    // the session id.
                    if(msgCode==8005||msgCode==0){//摄像头删除视频

                        LogUtils.i("checkVideoIfDeleate781");

                    }else if(msgCode==8004){
                        LogUtils.i("checkVideoIfDeleate791");

                        // upDataDown queries the task list again rather than using dataList.
                        upDataDown(downResId,tag,downLoadUrl,sessionId);
                    }
                }

            }

        }else{
            // A null list reports the session as cancelled.
            doanloadCancel(sessionId);
            LogUtils.i("checkVideoIfDeleate971");
        }

    }
}
