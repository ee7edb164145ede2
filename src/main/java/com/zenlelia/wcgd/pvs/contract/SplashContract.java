/*
 * Pairs the start screen and its presenter. checkPermissions works through a caller-supplied
 * RxPermissions and Activity, handleAutoLogin takes the auto-login and logout flags, and the view
 * provides its Activity and shows permission or error dialogs. The remaining presenter methods
 * read the stored server and user info, the logout flag, and whether this is the first launch.
 */
package com.zenlelia.wcgd.pvs.contract;

import android.app.Activity;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;

public interface SplashContract {

    interface View extends BaseView {
        Activity getActivity();

        void showPermissionDialog(String message);

        void showErrorDialog(String message);

        void initMapOfflineSource();
    }

    interface Presenter extends BasePresenter<View> {
        void handleAutoLogin(Activity activity, boolean autoLogin, boolean isLogout);

        boolean getAutoLoginState();

        /**
         * The RxPermissions instance comes from the caller. isAutoLogin and isLogout are passed on
         * to handleAutoLogin.
         */
        void checkPermissions(RxPermissions rxPermissions, Activity activity, boolean isAutoLogin, boolean isLogout);

        LoginServerInfo getServerinfo();

        LoginUserInfo getLogininfo();

        boolean getIsLogout();

        boolean isFirstTimeOpen();
    }

}
