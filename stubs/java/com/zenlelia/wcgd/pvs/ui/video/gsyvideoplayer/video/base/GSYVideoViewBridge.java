// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * The player manager behind a player view: every player operation of the view goes through it.
 */
public interface GSYVideoViewBridge {

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    /** Opens the URL; the listener later gets onPrepared, or onError when the URL can't be played. */
    void prepare(String url);

    void start();

    void pause();

    void releaseMediaPlayer();

    long getCurrentPosition();

    /** 0 for a live stream. */
    long getDuration();

    void setSpeed(float speed);

    long modifySpeed(double speed);

    void dragSlider();

    void setNeedMute(boolean needMute);

    boolean isNeedMute();

    void startRecord(String path);

    void stopRecord();
}
