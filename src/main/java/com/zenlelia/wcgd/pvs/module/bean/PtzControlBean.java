package com.zenlelia.wcgd.pvs.module.bean;

/**
 * ptz/control reply; here code is a String ("0" or "500").
 */
public class PtzControlBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
