/*
 * Holds a single rtmp string, public and also reachable through accessors.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class LiveVideoStatusBean {

    public String rtmp;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }
}
