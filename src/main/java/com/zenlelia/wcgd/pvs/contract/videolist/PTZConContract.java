/*
 * Declares pan-tilt-zoom control. The presenter takes a user id, a resource id, and speed and
 * direction integers; the view adds no callbacks.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

/**
 * 实现功能 : 云台控制接口
 **/
public interface PTZConContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View> {
        void ptzControl(String userId, String resId, int speed, int direction);
    }
}
