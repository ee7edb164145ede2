package com.zenlelia.wcgd.pvs.module.bean;

/**
 * preset/control reply: {"code":int}; code is read as a field.
 */
public class CommonBean {

    public int code;
}
