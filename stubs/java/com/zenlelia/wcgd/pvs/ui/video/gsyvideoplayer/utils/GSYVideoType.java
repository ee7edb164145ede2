// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils;

/**
 * How the picture is scaled in its frame. The stand-in's picture always fills the frame, so there is nothing to set.
 */
public class GSYVideoType {

    public static void setShowType(int type) {
    }
}
