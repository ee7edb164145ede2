// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils;

import android.app.Activity;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the screen with the device when enabled. The stand-in follows no sensor (and the app disables it), so there
 * is nothing to keep.
 */
public class OrientationUtils {

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
    }

    public void setEnable(boolean enable) {
    }
}
