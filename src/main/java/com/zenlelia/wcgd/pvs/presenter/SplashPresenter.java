/*
 * Runs the splash screen's startup: it asks for storage and phone-state permissions, makes sure
 * the default video download folder exists, waits 2.2 seconds and then opens the login or main
 * screen. Opening the main screen first logs in silently with the saved server address and
 * credentials. Before that login it points the network layer at the saved server. After it, it
 * stores the returned token and user id. The order is checkPermissions, then handleAutoLogin, then
 * jumpToMain or jumpToLogin. Saved state goes through the injected DataManager, and errors go to
 * the attached view.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zenlelia.wcgd.pvs.app.AccountManager;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.contract.SplashContract;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.LoginBean;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;

public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter {


    /**
     * Source of saved user and server info, session flags and the login request. It is set once by
     * the injected constructor.
     */
    private DataManager mDataManager;

    //所需权限数组
    private static final String PERMISSIONS[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Inject
    public SplashPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


    @Override
    public void checkPermissions(RxPermissions rxPermissions, final Activity activity, final boolean isAutoLogin,final boolean isLogout) {

        // RxPermissions emits one combined result here, true only if every listed permission is
        // granted, so a single denial takes the dialog branch.
        rxPermissions.request(PERMISSIONS)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        try {
                            String dir_default_video_download = MConstants.PATH_DOWNLOAD_VIDEO;
                            File fDir = new File(dir_default_video_download);
                            // The path is saved to preferences only when the folder was missing
                            // and this call tried to create it, and it is saved even if mkdirs
                            // returned false.
                            if (!fDir.exists()) {
                                boolean mk = fDir.mkdirs();
                                SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH, dir_default_video_download);
                                LogUtils.iTag("splashs", (mk ? "创建默认下载目录成功" : "创建默认下载目录失败"));
                            } else {
                                LogUtils.iTag("splashs", "存在默认下载目录");
                            }
                        } catch (Exception e) {
                            // A failure here is only logged, so startup still goes on to the
                            // routing below.
                            LogUtils.eTag("splashs", "创建默认下载目录失败",e.getLocalizedMessage());
                        }
                        // Routing to the next screen happens only after a grant. On denial the
                        // splash stays and shows the dialog instead.
                        handleAutoLogin(activity, isAutoLogin, isLogout);
                    }else{
                        mView.showPermissionDialog("缺少外置内存读取权限，离线地图解压失败");
                    }
                });


    }


    @Override
    public LoginUserInfo getLogininfo() {
        return mDataManager.getUserInfo();
    }

    @Override
    public LoginServerInfo getServerinfo() {
        return mDataManager.getServerInfo();
    }


    @Override
    public boolean getAutoLoginState() {
        return mDataManager.getAutoLoginState();
    }

    @Override
    public boolean getIsLogout() {
        return mDataManager.getIsLogout();
    }


    @Override
    public void handleAutoLogin(Activity activity, boolean autoLogin, boolean isLogout) {
        // Waits 2200 ms, then picks the next screen on the schedulers set by
        // RxUtil.rxSchedulerHelper. The timer is registered through addSubscribe.
        addSubscribe(Flowable.timer(2200L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A logout wins over auto-login. With isLogout true and autoLogin true,
                        // LoginActivity still opens, and only isLogout false with autoLogin true
                        // tries the silent login.
                        if (isLogout){
                            jumpToLogin(activity);
                        } else if (autoLogin) {
                            jumpToMain(activity);
                        } else {
                            jumpToLogin(activity);
                        }
                    }
                }));
    }




    @Override
    public boolean isFirstTimeOpen() {
        return mDataManager.isFirstTimeOpen();
    }

    /**
     * 跳转到登陆界面
     */
    public void jumpToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 进入登录界面
     *
     */
    private void gotoLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // The fade must be set right after startActivity and finish for it to apply to this
        // transition. jumpToLogin opens the same screen without it.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 进入主界面
     *
     */
    private void gotoMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the system app-details page for this package, where permissions refused at startup can
     * be granted.
     */
    public void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * 已配置服务器时自动登陆，成功后进入主界面；未配置服务器时进入登陆界面
     */
    private void jumpToMain(final Activity activity) {

        final LoginServerInfo serverinfo = mDataManager.getServerInfo();
        final String mac = serverinfo.getMac();

        // A server counts as configured only when both IP and port are non-empty. Otherwise the
        // plain login screen opens with a fade.
        if (!TextUtils.isEmpty(serverinfo.getServerIP()) && !TextUtils.isEmpty(serverinfo.getServerPort())) {

            LoginUserInfo userinfo = mDataManager.getUserInfo();

            String url = "http://" + serverinfo.getServerIP() + ":" + serverinfo.getServerPort() + "/ydjk/app/";
            changeBaseUrl(url);

            Map<String, String> options = new HashMap<>();
            options.put("username", userinfo.getUsername());
            options.put("password", userinfo.getPassword());
            options.put("mac", mac);

            // Code 0 stores the session and opens the main screen. Code 500 shows the server's
            // message. Any other code shows a generic failure, and the splash stays open in both
            // error cases.
            addSubscribe(mDataManager.fetchLogin(options)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribeWith(new CommonSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            if (loginBean.getCode() == 0) {
                                // The new session's token and user id, as a manual login stores them
                                String token = loginBean.getRows().getToken().getTokenType() + " "
                                        + loginBean.getRows().getToken().getAccessToken();
                                AccountManager.create().setToken(token);
                                MConstants.TOKEN = token;
                                MConstants.USERID = loginBean.getRows().getUserId();
                                // Clears the saved logout flag and passes the new user id and the
                                // device mac to setMQqueueName.
                                mDataManager.setIsLogout(false);
                                mDataManager.setMQqueueName(loginBean.getRows().getUserId(), mac);
                                gotoMainActivity(activity);
                            } else if (loginBean.getCode() == 500) {
                                mView.showErrorDialog(loginBean.getMsg());
                            } else {
                                mView.showErrorDialog("登陆失败,请检查");
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Base error handling runs first, then the network-error dialog. The
                            // activity is not finished.
                            super.onError(t);
                            mView.showErrorDialog("登陆失败,网络错误");
                        }
                    }));
        } else {
            gotoLoginActivity(activity);
        }
    }


    /**
     * Sets the global base URL, reads it back, and sets it again if the read value is null or not
     * equal to the requested string.
     */
    private void changeBaseUrl(String baseurl) {
        RetrofitUrlManager.getInstance().setGlobalDomain(baseurl);
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        Log.i("ContentValues", "login: ip" + httpUrl);
        if (httpUrl == null || !httpUrl.toString().equals(baseurl)) {
            RetrofitUrlManager.getInstance().setGlobalDomain(baseurl);
        }
    }


}
