/*
 * Same shape as HLivePlayBean: an rtmp string and a session id, each null until its setter runs.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class LiveVideoStartBean {

    private String rtmp;
    private String sessionId;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
