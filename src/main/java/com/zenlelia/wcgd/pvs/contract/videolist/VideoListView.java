/*
 * Declares a minimal list contract that pairs a showVideoList view callback with a presenter
 * getVideoList request.
 */
package com.zenlelia.wcgd.pvs.contract.videolist;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

public interface VideoListView {


    interface View extends BaseView {
        void showVideoList();

    }

    interface Presenter extends BasePresenter<View> {
        void getVideoList();
    }
}
