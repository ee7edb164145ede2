/*
 * Declares the live-video contract as public interfaces nested in a holder class. The presenter
 * initialises data, checks network state before playing, and starts or stops video. The view shows
 * progress, network speed, overlay text and recording, and can hide its buttons.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

/**
 * 实现功能 : 实况视频X接口
 **/
public class RealVideoContract {
    public interface View extends BaseView {
        String getToastString(String s);

        void drawText(String message);

        void videoRecord();

        void showProgress();
        void setNetworkSpeed(String s);
        void hideProgress();

        void showProgress(String msg);

        void hideButtons();
    }

    public interface Presenter extends BasePresenter<View> {
        void initData();
        void checkNetStateAndPlay();
        void startVideo();
        void stopVideo();
    }
}
