/*
 * Runs the main screen after login. attachView subscribes to RxBus for logout, message-count and
 * pushed MQ events, and the subscriber re-registers after each error. Each pushed MQ message
 * refreshes the unread badge, is parsed by its msgCode, and is acknowledged by sending an id and
 * msgCode JSON through SendRabbitMQThread on a new thread. Codes 8004, 8005 and 8018 also raise a
 * notification. State is shared through MConstants static fields, App flags and DataManager.
 * startMQ is called only from getServerList once a host and port have been stored, and logoutSet
 * clears the token, identity and queue name that login set.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.zenlelia.wcgd.pvs.app.AccountManager;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.MainView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.LogoutBean;
import com.zenlelia.wcgd.pvs.module.bean.MQInfoBean;
import com.zenlelia.wcgd.pvs.module.bean.MQalarmBean;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.module.bean.MqCodeBean;
import com.zenlelia.wcgd.pvs.module.bean.ServerListBean;
import com.zenlelia.wcgd.pvs.module.bean.UnRedaBean;
import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;
import com.zenlelia.wcgd.pvs.mq.SendRabbitMQThread;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class MainPresenter extends RxPresenter<MainView.View> implements MainView.Presenter {

    private DataManager mDataManager;
    /**
     * Kept as a field so the 8018 notification can read the same alarm bean that was parsed for
     * the acknowledgement. It holds the most recent alarm.
     */
    private MQalarmBean mQalarmBean;

    @Inject
    public MainPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(MainView.View view) {
        super.attachView(view);
        registerEvent();
    }

    private void registerEvent() {
        addSubscribe(RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.<CommonEvent>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {

                    // For 8004 and 8005 the non-8018 branch always runs first in the same call, so
                    // this field is current when the notification reads it.
                    private MQmessageBean mQmessageBean;

                    @Override
                    public void onNext(CommonEvent commonEvent) {
                        switch (commonEvent.getCode()) {
                            // 关闭当前界面
                            case EventCode.LOGOUT_SUCCESS:
                                // logoutSet posts LOGOUT_SUCCESS, so a logout also finishes this
                                // view through the bus.
                                mView.activityFinish();
                                break;
                            // 刷新消息状态
                            case EventCode.MSG_COUNT_CHANGE:
                                getMsgState();
                                break;
                            // MQ消息分发
                            case EventCode.PUSH_WARNING_CONTENT:
                                LogUtils.i("MQ++getMsgState");
                                getMsgState();

                                String mqMessage = commonEvent.getTemp_str();

                                // The JSON is parsed once only to read msgCode, then parsed again
                                // into the bean type that code selects.
                                MqCodeBean mqCodeBean = SPUtils.getInstance().convertJson2Bean(mqMessage, MqCodeBean.class);

                                int msgCode = mqCodeBean.getMsgCode();

                                LogUtils.i("MQ++msgCode" + msgCode);

                                if (mqCodeBean.getMsgCode() == 8018) {

                                    mQalarmBean = SPUtils.getInstance().convertJson2Bean(mqMessage, MQalarmBean.class);

                                    // LinkedHashMap keeps id ahead of msgCode in the JSON. For
                                    // example, id 42 gives {"id":"42","msgCode":"8018"}.
                                    Map<String, String> map = new LinkedHashMap<>();
                                    map.put("id", mQalarmBean.getId());
                                    map.put("msgCode", "" + mQalarmBean.getMsgCode());
                                    final String ensureMsg = new Gson().toJson(map);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // run() is called directly, so the send executes on
                                            // the thread started just above and stays off the
                                            // thread that delivers bus events.
                                            SendRabbitMQThread mSendRabbitMQThread = new SendRabbitMQThread(ensureMsg);
                                            mSendRabbitMQThread.run();
                                        }
                                    }).start();


                                } else {
                                    mQmessageBean = SPUtils.getInstance().convertJson2Bean(mqMessage, MQmessageBean.class);

                                    Map<String, String> map = new LinkedHashMap<>();
                                    map.put("id", mQmessageBean.getId());
                                    map.put("msgCode", "" + mQmessageBean.getMsgCode());
                                    final String ensureMsg = new Gson().toJson(map);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            SendRabbitMQThread mSendRabbitMQThread = new SendRabbitMQThread(ensureMsg);
                                            mSendRabbitMQThread.run();
                                        }
                                    }).start();

                                    // Only non-8018 messages are saved under SP_DOWN_MSG, and each
                                    // one replaces the previous value.
                                    SPUtils.getInstance().put(MConstants.SP_DOWN_MSG, mqMessage);
                                }

                                // MQ消息通知
                                int notificationId = (int) (10000 * (6 * Math.random() + 1));

                                // Codes other than 8004, 8005 and 8018 are acknowledged but raise
                                // no notification.
                                switch (msgCode) {
                                    case 8004:
                                    case 8005:
                                        App.getInstance().notificationUtils.sendNotification("掌上视频监控", mQmessageBean.getResult(), notificationId,msgCode);
                                        break;
                                    case 8018:
                                        App.getInstance().notificationUtils.sendNotification("掌上视频监控",  mQalarmBean.getResult(), notificationId,msgCode);
                                        break;
                                }

                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same re-subscription as in the login presenter: the error has ended the
                        // stream, so a fresh subscriber is added.
                        registerEvent();
                    }
                }));
    }

    @Override
    public void logout(final Activity activity, boolean isRememberPSD) {
        // The token is read before the request. logoutSet runs right after subscribing, without
        // waiting for the reply, so local logout happens whether the server call succeeds or
        // fails. The reply is only logged.
        String token = AccountManager.create().getToken();
        addSubscribe(mDataManager.fetchLogout(token)
                .compose(RxUtil.<LogoutBean>rxSchedulerHelper())
                .subscribe(new Consumer<LogoutBean>() {
                    @Override
                    public void accept(LogoutBean logoutBean) throws Exception {
                        if (logoutBean.getCode()==0) {
                            LogUtils.d("注销成功");
                        } else if (logoutBean.getCode() ==500) {
                            LogUtils.d("注销失败");
                        } else {
                            LogUtils.d("注销失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("注销失败throwable");
                    }
                }));
        logoutSet(activity, isRememberPSD);
    }

    /*
     * 获取MQ队列信息: userID 和 MAC
     * */
    @Override
    public void getMQqueue() {
        // Copies the stored MQ user id and MAC back into the static fields that the MQ code and
        // later logins read.
        MQInfoBean MQqueueName = mDataManager.getMQqueueName();
        MConstants.USERID = MQqueueName.getMqUserID();
        MConstants.MAC = MQqueueName.getMqMAC();
        LogUtils.i("Constants" + MConstants.USERID);
    }

    @Override
    public void clearMQqueue() {
        // Clears both the MQ identity and the server globals, plus the stored queue name.
        // logoutSet clears only USERID, MAC and the queue name, and leaves MQ_HOST and MQ_PORT as
        // they were.
        MConstants.USERID = "";
        MConstants.MAC = "";
        MConstants.MQ_HOST = "";
        MConstants.MQ_PORT = -1;
        mDataManager.setMQqueueName("", "");
    }

    @Override
    public void refreshSession(final Activity activity) {

        addSubscribe(mDataManager.fetchRefreshSession()
                .compose(RxUtil.<MyHttpResponse>rxSchedulerHelper())
                .compose(RxUtil.<MyHttpResponse>handleMyEmptyResult())
                .subscribeWith(new CommonSubscriber<MyHttpResponse>(mView) {
                    // Success is only logged. Any error that reaches this subscriber is treated as
                    // an expired session and handed to the view's sessionOut.
                    @Override
                    public void onNext(MyHttpResponse myHttpResponse) {

                        LogUtils.d("刷新session 成功throwable");

                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d("刷新session 失败");
                        mView.sessionOut();
                    }
                }));
    }

    @Override
    public void getServerList() {
        // Requests the first page of up to 20 entries with type 6 and status 1. Only the first
        // row's external IP and port are used.
        Map<String, String> map = new HashMap<>();
        map.put("type", "6");
        map.put("status", "1");
        map.put("pageNumber", "1");
        map.put("pageSize", "20");

        Disposable disposable = mDataManager.fetchGetServerList(map)
                .compose(RxUtil.<ServerListBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<ServerListBean>(mView) {
                    @Override
                    public void onNext(ServerListBean serverListBean) {

                        if (serverListBean.getCode() == 0 ) {
                            // startMQ is reached only when the code is 0 and at least one row
                            // exists. Otherwise the early returns skip it, and the MQ globals keep
                            // their earlier values.
                            if (serverListBean.getRows() != null && (serverListBean.getRows().getRows() != null && serverListBean.getRows().getRows().size() != 0)) {
                                String mq_host = serverListBean.getRows().getRows().get(0).getExternalIp();
                                MConstants.MQ_HOST = mq_host;
                                LogUtils.i("MQ_HOST" + mq_host);
                                String mq_port = serverListBean.getRows().getRows().get(0).getExternalPort();
                                // The port string is parsed here and again for DataManager. The
                                // host and the port both go to the static MConstants fields and to
                                // setMQserverInfo.
                                MConstants.MQ_PORT = Integer.parseInt(mq_port);

                                mDataManager.setMQserverInfo(mq_host, Integer.parseInt(mq_port));

                            } else {
                                return;
                            }
                        } else {
                            return;
                        }

                        mView.startMQ();
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d("服务器列表 失败");
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getMsgState() {

        // Asks for messages with msgCode 8018, confirm 30 and readStatus 10. The returned sum
        // drives the badge: 3 turns it on and 0 turns it off.
        Map<String, String> params = new HashMap<>();
        params.put("msgCode", "8018");
        params.put("confirm", "30");
        params.put("readStatus", "10");

        Disposable disposable = mDataManager.fetchGetUnReadMsg(params)
                .compose(RxUtil.<UnRedaBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UnRedaBean>(mView) {
                    @Override
                    public void onNext(UnRedaBean unRedaBean) {
                        if (unRedaBean.getCode() == 0) {
                            if (unRedaBean.getRows() != null) {
                                if (unRedaBean.getRows().getRows().getSum() == 0) {

                                    mView.setMsgState(false);

                                } else {
                                    mView.setMsgState(true);
                                }
                            }
                        } else {
                            // For a non-zero code, or rows missing, the badge is left unchanged.
                            LogUtils.i("数据清空失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showLong("消息数据清空失败");
                            // On error, after CommonSubscriber's own handling, a toast is shown
                            // and the badge is turned off.
                            mView.setMsgState(false);

                    }
                });
        addSubscribe(disposable);
    }

    /*
     * 注销后重置全局状态、MQ队列信息和token
     * */
    private void logoutSet(Activity activity, boolean isRememberPSD) {
        // isRememberPSD is only logged here. The steps run in order: logout flag, USERID and MAC,
        // App flags, queue name, token, the LOGOUT_SUCCESS post, and finally the switch to
        // LoginActivity.
        Log.i("logoutSet", "logoutSet: "+isRememberPSD);
        // 标记为已注销
        mDataManager.setIsLogout(true);

        // 注销清空USERID, MAC
        MConstants.USERID = "";
        MConstants.MAC = "";

        // The App flags go back to 0 and false, so the next session does not inherit video state
        // from this one.
        App.getInstance().fourVideoLoads = 0;
        App.getInstance().isClose = false;
        App.getInstance().isAllVideoClose = false;
        App.getInstance().isRecord = false;

        // MQqueueName清空
        mDataManager.setMQqueueName("", "");

        // 清空token
        AccountManager.create().setToken("");

        // Posted after the token is cleared, so bus subscribers that react to LOGOUT_SUCCESS see
        // the logged-out state.
        RxBus.getDefault().post(new CommonEvent(EventCode.LOGOUT_SUCCESS));

        // 进入LoginActivity,关闭当前界面
        Intent loginIntent = new Intent(activity,LoginActivity.class);
        activity.startActivity(loginIntent);
        activity.finish();
    }
}
