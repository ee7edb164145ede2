/*
 * Declares the live-video close contract. The view removes a given HistoryMultiVideoFragment, and
 * the presenter adds nothing beyond BasePresenter's binding to this view.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.ui.history.fragment.HistoryMultiVideoFragment;

/**
 * 实现功能 : 实况视频关闭接口
 **/
public interface LiveVideoContract {
    interface View extends BaseView{
        void closeVideoRemoveFragment(HistoryMultiVideoFragment fragment);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
