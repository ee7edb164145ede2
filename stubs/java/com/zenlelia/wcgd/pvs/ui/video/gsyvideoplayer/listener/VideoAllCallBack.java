// Stand-in for the video player library (no decoder here): written from the calls the app makes.
package com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.listener;

/**
 * Player events for the page that shows a player. Every call gets the URL, then the title and the player.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
