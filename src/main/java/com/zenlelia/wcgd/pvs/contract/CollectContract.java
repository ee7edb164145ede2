/*
 * Pairs the view and presenter for a paged collect list. getCollectList leads to updateList or
 * updateListError, and removeCollect carries the row position so the view's deleteCollect can drop
 * that same row.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.CollectListBean;

public interface CollectContract {

    interface View extends BaseView {
        void updateList(CollectListBean collectList);

        void updateListError();

        void deleteCollect(int position);
    }

    interface Presenter extends BasePresenter<View> {
        void getCollectList(int page);

        void removeCollect(String id, int position);
    }
}
