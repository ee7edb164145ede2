/*
 * Declares the video list contract. The presenter loads either the whole list or one page chosen
 * by page number and size. The view shows content with or without a NewVideoListBean, and has a
 * separate callback for a resource change.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

/**
 * 实现功能 : 视图与逻辑层接口
 **/
public interface VideoContract {

    interface View extends BaseView {
        void showContent(NewVideoListBean bean);
        void showContent();
        void videoRecourseChaneg();
    }

    interface Presenter extends BasePresenter<View> {
        void getVideoList();
        void getFirstVideoList(int pageNumber, int pageSize);
    }
}
