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
         * Times and stream type are strings here, while getHVideoPlayUrl takes times as longs.
         */
        void getHVideoTime(String deviceCode, String startTime, String endTime, String streamType);

        /**
         * Returns a boolean for a start and end pair given as strings.
         */
        boolean checkIsRepate(String startTime, String endTime);

        /**
         * The playback window is passed as two longs, with its length as a string.
         */
        void getHVideoPlayUrl(String channelId, long startTime, long endTime, String timelong, boolean endflag);

        /**
         * Takes the start both as a string and as a long, plus the end as a long.
         */
        void reStartVideo(String startTime, long startTimeLong, long endTimeLong, String totalPagesTemp, boolean end);

        void hVideoPause();

        void hVideoSkip(String time);

        void downLoadVideo(String startTime, String endTime, String file, String deviceCode);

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
