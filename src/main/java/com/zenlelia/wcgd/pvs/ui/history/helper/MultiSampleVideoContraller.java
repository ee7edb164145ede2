package com.zenlelia.wcgd.pvs.ui.history.helper;

/**
 * 多路视频播放控制接口
 */

public interface MultiSampleVideoContraller {

    /**
     * 切换视频流
     */
    public void switchVideoStream(int streamType);

    /**
     * 全屏容器播放
     */
    public boolean fullContainerPlay();

    /**
     * 添加录像记录
     */
    public void addRecord(boolean isOn);

    /**
     * 录像记录获取按钮状态
     */
    public boolean getRecordCheckStatus();

    /**
     * 添加收藏
     */
    public void addCollect(boolean isOn);

    /**
     * 收藏获取按钮状态
     */
    public boolean getCollectCheckStatus();

    /**
     * 获取播放器标识
     */
    public String getTagKey();

    /**
     * 播放view双击
     */
    public void touchDoubleUp();
}
