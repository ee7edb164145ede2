/*
 * Read-only holder of the logout reply's code, which is 0 when the field is missing.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * user/logout reply: {"code":int}.
 */
public class LogoutBean {

    private int code;

    public int getCode() {
        return code;
    }
}
