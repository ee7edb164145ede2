// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener;

/**
 * What a player manager tells the view that currently shows its stream.
 */
public interface GSYMediaPlayerListener {

    void onPrepared();

    void onAutoCompletion();

    /** The manager was released or moved on to another view. */
    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    /** Takes the full-screen copy back into the normal player. */
    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void setVolume(float l, float r);

    /** The stream was moved to another time; the played time counts again from here. */
    void dragSlider();

    void startRecord(String fileName);

    void stopRecord();

    /** Returns the milliseconds played since the last start, drag or speed change, counted at the given speed. */
    long modifySpeed(double speed);
}
