// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {

    void result(boolean success, File file);
}
