/*
 * Pairs the login screen and its presenter. login takes the user name, password, server ip and
 * port, and the view answers with jumpToMain, refreshLoginInfo or showErrorDialog. The presenter
 * also exposes the stored server and user info and lists of past entries. It keeps the auto-login
 * and remember-password flags as getter and setter pairs.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;

import java.util.List;

public interface LoginView {

    interface View extends BaseView {

        void jumpToMain(boolean finish);

        void refreshLoginInfo(LoginUserInfo info);

        void showErrorDialog(String message);

        void checkMoudle(boolean isMonitor);

        void closeMain();
    }

    interface Presenter extends BasePresenter<View> {

        void login(String userName, String psd, String ip, String serverport);

        LoginServerInfo getLoginInfo();

        LoginUserInfo getUserInfo();

        List<LoginServerInfo> getLastServer();

        List<LoginUserInfo> getLastUser();

        boolean getAutoLoginState();

        void setAutoLoginState(boolean state);

        boolean getRemberPsdState();

        void setRemberPsdState(boolean state);

    }
}
