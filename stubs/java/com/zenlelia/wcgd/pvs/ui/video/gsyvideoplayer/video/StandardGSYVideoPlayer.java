// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The standard player with the plain layout video_layout_standard.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }
}
