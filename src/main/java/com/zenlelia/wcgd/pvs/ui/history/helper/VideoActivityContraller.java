package com.zenlelia.wcgd.pvs.ui.history.helper;

/**
 * 多窗口容器控制接口 (the page holding the video windows)
 */
public interface VideoActivityContraller {

    /**
     * 显示全部窗口
     */
    void showAllContainer();

    /**
     * 只显示某一个窗口
     */
    void showVideoFullContainer(int index);

    /**
     * 全屏窗口索引, -1 为无
     */
    int isFullContainer();

    /**
     * 该窗口是否全屏
     */
    boolean isFullContainer(int index);

    /**
     * 双击窗口切换
     */
    void toggleFullScreen(int position, String resId, String name, int hasPtz);
}
