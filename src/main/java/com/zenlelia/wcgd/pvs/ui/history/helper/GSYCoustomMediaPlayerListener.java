/*
 * Implements GSYMediaPlayerListener with every callback left empty, so it ignores all player
 * events. It can be passed wherever a listener is required, or subclassed to override only the
 * callbacks a caller cares about.
 */
package com.zenlelia.wcgd.pvs.ui.history.helper;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYCoustomMediaPlayerListener implements GSYMediaPlayerListener {

    @Override
    public void onPrepared() {
    }

    @Override
    public void onAutoCompletion() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onBackFullscreen() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoResume(boolean seek) {
    }

    @Override
    public void setVolume(float l, float r) {
    }

    @Override
    public void dragSlider() {
    }

    @Override
    public void startRecord(String fileName) {
    }

    @Override
    public void stopRecord() {
    }

    /**
     * Returns 0 and does not change the playback speed.
     */
    @Override
    public long modifySpeed(double speed) {
        return 0;
    }
}
