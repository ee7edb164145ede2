/*
 * Read-only holder for the session id returned when a history video is requested.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * historyVideo/request payload: {"sessionId":".."}.
 */
public class HSessionBean {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
