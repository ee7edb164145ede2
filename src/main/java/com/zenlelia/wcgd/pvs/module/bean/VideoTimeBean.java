/*
 * Stores a video time string together with two long values, mTime and mTimeInterval. The
 * no-argument constructor leaves the string null and both longs at 0.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class VideoTimeBean {
    protected String mVideoTime;
    protected long mTime;
    protected long mTimeInterval;

    public VideoTimeBean() {
    }

    public VideoTimeBean(String videoTime, long time, long timeInterval) {
        mVideoTime = videoTime;
        mTime = time;
        mTimeInterval = timeInterval;
    }

    public String getVideoTime() {
        return mVideoTime;
    }

    public void setVideoTime(String videoTime) {
        this.mVideoTime = videoTime;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    /**
     * The interval accessors keep the m prefix in their names, unlike getTime and setTime, so
     * bean-style tools see a property named mTimeInterval.
     */
    public long getmTimeInterval() { return mTimeInterval; }

    public void setmTimeInterval(long t) { mTimeInterval = t; }
}
