/*
 * Lets a page pause, resume or mute one video window without knowing its type.
 */
package com.zenlelia.wcgd.pvs.ui.history.helper;

/**
 * 单个视频窗口控制接口
 */
public interface VideoFragmentContraller {

    void onVideoPause();

    void onVideoResume();

    void setNeedMute(boolean isMute);
}
