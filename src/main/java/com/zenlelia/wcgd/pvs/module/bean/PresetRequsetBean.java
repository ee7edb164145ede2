/*
 * Holds one session id, readable only through its getter, with no setter or constructor.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * preset/list/request payload: {"sessionId":".."}.
 */
public class PresetRequsetBean {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
