/*
 * Describes one video entry by name, dirType, hasPtz and linkStatus, all public and set at once by
 * the only constructor.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class TopListVideoBean {
    public  String videoName;
    public int dirType;
    public boolean hasPtz;
    /**
     * linkStatus is separate from hasPtz. There is no no-argument constructor, so both flags
     * always come from the caller. The boolean getters use the is prefix, so bean-style readers
     * see properties named hasPtz and linkStatus.
     */
    public boolean linkStatus;

    public TopListVideoBean(String videoName, int dirType, boolean hasPtz, boolean linkStatus) {
        this.videoName = videoName;
        this.dirType = dirType;
        this.hasPtz = hasPtz;
        this.linkStatus = linkStatus;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getDirType() {
        return dirType;
    }

    public void setDirType(int dirType) {
        this.dirType = dirType;
    }

    public boolean isHasPtz() {
        return hasPtz;
    }

    public void setHasPtz(boolean hasPtz) {
        this.hasPtz = hasPtz;
    }

    public boolean isLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(boolean linkStatus) {
        this.linkStatus = linkStatus;
    }
}
