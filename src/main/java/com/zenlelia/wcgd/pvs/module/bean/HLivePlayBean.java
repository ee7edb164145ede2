/*
 * Holds an rtmp string and a session id with plain getters and setters, and both stay null until
 * set.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class HLivePlayBean {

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
