/*
 * Declares a lens-control presenter that takes a user id, a resource id and an integer type. Its
 * view adds no callbacks beyond BaseView.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

/**
 * 实现功能 : 相机控制逻辑X接口
 **/
public interface LensConContract {
    interface View extends BaseView{

    }

    interface Presenter extends BasePresenter<View> {
        void lensControl(String userId, String resId, int type);
    }
}
