/*
 * Seven callbacks, each taking the URL and extra arguments, are all left empty. A subclass such as
 * the one in LocalVideoPlayActivity overrides onPlayError alone.
 */
package com.zenlelia.wcgd.pvs.ui.history.helper;

import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Player callback that does nothing, so a page overrides only the events it needs.
 */
public class SampleListener implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    /**
     * Empty by default, so a play error that no subclass handles shows nothing to the user.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }
}
