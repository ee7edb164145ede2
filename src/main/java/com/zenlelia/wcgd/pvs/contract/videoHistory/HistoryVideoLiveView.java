package com.zenlelia.wcgd.pvs.contract.videoHistory;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.module.bean.HLivePlayBean;
import com.zenlelia.wcgd.pvs.module.bean.HVideoTimeBean;
import com.zenlelia.wcgd.pvs.module.bean.RuleBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoTimeBean;

import java.util.List;
import java.util.Map;

/**
 * Pairs the history playback View with a Presenter typed to that View.
 */
public interface HistoryVideoLiveView {

    interface View extends BaseView {
        void updateRuleView(List<RuleBean> list);

        void updateTimeRange(List<VideoTimeBean> list);

        void updateRuledlView(List<HVideoTimeBean> list);

        void updatePlayUrl(HLivePlayBean mhPlayUrl);

        void showMsg(String errMessage);

        void stopPlayer();

        void getStartAndEndTime(List<HVideoTimeBean> times);

        void downloadCallback();

        void retryPlay();
    }

    interface Presenter extends BasePresenter<View> {
        void setTimeRange();

        /**
         * Times and speed are strings here, while getHVideoPlayUrl takes times as longs.
         */
        void getHVideoTime(String resId, String beginTime, String endTime, String speed);

        /**
         * Returns true when no download task is stored for this time tag and resource.
         */
        boolean checkIsRepate(String timeTag, String resId);

        /**
         * The playback window is passed as two longs, with the speed as a string.
         */
        void getHVideoPlayUrl(String resId, long beginTime, long endTime, String speed, boolean isOnRuleValueChange);

        /**
         * Takes the same values as getHVideoPlayUrl and stops the current session first.
         */
        void reStartVideo(String resId, long beginTime, long endTime, String speed, boolean isOnRuleValueChange);

        void hVideoPause();

        void hVideoSkip(String time);

        void downLoadVideo(String resId, String beginTime, String endTime, String videoName);

        /**
         * Binding and unbinding take the Activity that owns the download connection.
         */
        void unBindDownloadService(Activity context);

        void bindDownloadService(Activity context);

        void hVideoStop();

        void historyVideoStatus(Map<String, String> map);

        String getHVinfo();

        void playerErrorClear();

    }
}
