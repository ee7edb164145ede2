/*
 * Pairs a multi-video playback screen and its presenter. switchStream picks a stream type for a
 * device, and the view receives the new address through updatePlayUrl or a text through showMsg.
 * The presenter also keeps collect and record flags per device code, reports status from a string
 * map, and clears player errors or stops playback.
 */
package com.zenlelia.wcgd.pvs.contract.videoHistory;

import com.zenlelia.wcgd.pvs.base.BasePresenter;
import com.zenlelia.wcgd.pvs.base.BaseView;

import java.util.Map;

public interface HistoryMultiVideoView {

    interface View extends BaseView {
        void updatePlayUrl(String url);

        void showMsg(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void switchStream(String deviceId, int streamType);

        void liveVideoStatus(Map<String, String> map);

        void addCollect(String deviceCode, String deviceName);

        void removeCollect(String deviceCode);

        boolean getCollectStatus(String deviceCode);

        void addRecordStatus(String deviceCode, boolean record);

        boolean getRecordStatus(String deviceCode);

        void playerErrorClear();

        void hVideoStop();
    }
}
