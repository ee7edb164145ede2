/*
 * Declares the playback screen contract. The view can set a new name and toggle a button state;
 * the presenter adds nothing beyond BasePresenter.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

/**
 * 实现功能 : 实况视频逻辑层接口
 **/
public interface VideoPlayContract {
    interface View extends BaseView{
        void setNewName(String s);
        void setButton(boolean b);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
