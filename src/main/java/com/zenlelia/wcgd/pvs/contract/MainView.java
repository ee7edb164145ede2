/*
 * Pairs the main screen and its presenter, covering logout, session refresh, the server list and a
 * message queue that the presenter fetches or clears. The view reacts with activityFinish,
 * startMQ, sessionOut, and setMsgState for the read flag.
 */
package com.zenlelia.wcgd.pvs.contract;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

public interface MainView {

    interface View extends BaseView {

        void activityFinish();

        void startMQ();

        void sessionOut();

        void setMsgState(boolean isReadMsg);
    }

    interface Presenter extends BasePresenter<View> {

        void logout(Activity activity, boolean isRememberPSD);

        void refreshSession(Activity activity);

        void getServerList();

        void getMQqueue();

        void clearMQqueue();

        void getMsgState();
    }
}
