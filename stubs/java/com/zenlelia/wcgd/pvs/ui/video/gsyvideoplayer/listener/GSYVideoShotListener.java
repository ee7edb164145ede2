// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {

    void getBitmap(Bitmap bitmap);
}
