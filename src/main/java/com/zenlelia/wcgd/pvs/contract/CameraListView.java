/*
 * Pairs the view and presenter for a paged camera list. The presenter's getVideoList loads one
 * page by id and name, and the view shows the result with showContent or a text through
 * showTreeChangeMessage.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

public interface CameraListView {

    interface View extends BaseView {
        void showContent();

        void showContent(NewVideoListBean mData);

        void showTreeChangeMessage(String message);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * pageNumber and pageSize are ints, while id and name are strings.
         */
        void getVideoList(int pageNumber, int pageSize, String id, String name);
    }
}
