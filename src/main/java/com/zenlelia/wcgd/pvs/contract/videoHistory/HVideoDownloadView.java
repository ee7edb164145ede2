package com.zenlelia.wcgd.pvs.contract.videoHistory;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.service.DownloadService;

import java.util.List;

/**
 * Pairs the download View with a Presenter typed to that View.
 */
public interface HVideoDownloadView {

    interface View extends BaseView {
        /**
         * Receives the binder for DownloadService once the Presenter has bound to it.
         */
        void bindDownloadService(DownloadService.DownloadBinder binder);

        void upUi();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The platform delay is an int, while the times and device code are strings.
         */
        void checkVideoIfDeleate(String str, String starttime, String endtime, String deveviceCode, int mPlatformDelayTime);

        void deleteDownloadTask(List<DownLoadBean> list);

        void downloadFinish(String out_hls);

        void doanloadCancel(String out_hls);

        /**
         * Binding and unbinding both take the Activity that owns the connection.
         */
        void unBindDownloadService(Activity context);

        /**
         * Two overloads exist: one takes separate strings, the other an MQmessageBean.
         */
        void upDataDown(String file, String username, String s, String out_hls);

        void upDataDown(MQmessageBean mqmessageBean);

        void bindDownloadService(Activity context);

    }
}
