/*
 * Offers the same view methods as CameraListView's View, but its presenter loads by id and page
 * number through getSecondVideoList, with results going back through showContent.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

public interface DetailFramentView {

    interface View extends BaseView {
        void showContent();

        void showContent(NewVideoListBean mData);

        void showTreeChangeMessage(String message);
    }

    interface Presenter extends BasePresenter<View> {
        public void getSecondVideoList(String id, int page);

    }
}
