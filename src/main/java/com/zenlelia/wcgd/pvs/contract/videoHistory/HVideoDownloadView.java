/*
 * Pairs a history video download screen with its presenter. The presenter binds or unbinds a
 * DownloadService for an Activity and hands the service's DownloadBinder to the view through
 * bindDownloadService. Tasks are started or updated with upDataDown, either from separate
 * resource, time tag, url and session values or from one MQmessageBean. They are ended by session
 * id through downloadFinish or doanloadCancel. deleteDownloadTask removes a list of stored
 * DownLoadBean entries, and upUi asks the view to redraw.
 */
package com.zenlelia.wcgd.pvs.contract.videoHistory;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.service.DownloadService;

import java.util.List;

public interface HVideoDownloadView {

    interface View extends BaseView {
        void bindDownloadService(DownloadService.DownloadBinder binder);

        void upUi();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The message code is an int, while the resource, time tag, url and session id are strings.
         */
        void checkVideoIfDeleate(String resId, String tag, String downLoadUrl, String sessionId, int msgCode);

        void deleteDownloadTask(List<DownLoadBean> list);

        void downloadFinish(String sessionId);

        void doanloadCancel(String sessionId);

        void unBindDownloadService(Activity context);

        void upDataDown(String resId, String tag, String downLoadUrl, String sessionId);

        void upDataDown(MQmessageBean mqmessageBean);

        void bindDownloadService(Activity context);

    }
}
