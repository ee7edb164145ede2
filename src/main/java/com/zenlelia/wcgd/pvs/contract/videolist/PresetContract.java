/*
 * Declares preset-point control. The presenter fetches preset data by hid and sets a preset by
 * resource id and preset id. The view shows either a text message or a PresetInfoBean.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.PresetInfoBean;

/**
 * 实现功能 : 预制点控制接口
 **/
public interface PresetContract {
    interface View extends BaseView{
        void showInfo(String info);
        void showPersetInfo(PresetInfoBean presetInfoBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getPresetInfo(String hid);
        void setPreset(String resId, String id);
    }
}
