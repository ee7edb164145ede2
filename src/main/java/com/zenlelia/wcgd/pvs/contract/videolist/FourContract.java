/*
 * Declares the view and presenter pair for the four-video page. The presenter makes a paged list
 * request keyed by page and resId. The view offers list refresh, error and closeVideo callbacks.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.SameVideoListBean;

/**
 * 实现功能 : 4个视频页面的x接口
 **/
public interface FourContract {

    interface View extends BaseView {
        void updateList();
        void updateList(SameVideoListBean listBean);
        void updateListError();
        void closeVideo(String channel, int position);
    }

    interface Presenter extends BasePresenter<View> {
        void getCollectList(int page, String resId);
    }
}
