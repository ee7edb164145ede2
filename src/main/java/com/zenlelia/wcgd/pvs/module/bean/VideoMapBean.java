package com.zenlelia.wcgd.pvs.module.bean;

/**
 * deviceMap/list reply: {"code":int,"rows":..}; rows is only checked for null.
 */
public class VideoMapBean {

    private int code;
    private Object rows;

    public int getCode() {
        return code;
    }

    public Object getRows() {
        return rows;
    }
}
