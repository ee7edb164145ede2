/*
 * Pairs the message list view and its presenter. getMessageList loads a page filtered by message
 * code and confirm state, updateReadStatus marks one message by id, and deleteMsg or deleteAllMsg
 * take the rows to remove. The view refreshes through updateList, with or without a new
 * RabbitPushBean, or through itemChange.
 */
package com.zenlelia.wcgd.pvs.contract;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.RabbitPushBean;

import java.util.List;

public interface MessageContract {

    interface View extends BaseView {

        void updateList();

        void updateList(RabbitPushBean mBean);

        void itemChange();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The message code, confirm state and paging values are all strings.
         */
        void getMessageList(String msgCode, String confirm, String pageNumber, String pageSize);

        void updateReadStatus(String id);

        void deleteMsg(List<RabbitPushBean.RowsBean> infos);

        void deleteAllMsg(List<RabbitPushBean.RowsBean> infos);
    }
}
