// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the screen with the device when enabled. The stand-in follows no sensor, so it only keeps its settings.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
