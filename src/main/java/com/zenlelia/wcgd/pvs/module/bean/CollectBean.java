/*
 * Read-only data holder for one favourite, filled by deserialisation because it has no setters or
 * constructor arguments.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * One favourite: {"resId":"..","name":"..","status":10|20,"hasPtz":int}.
 */
public class CollectBean {

    private String resId;
    private String name;
    private int status;
    private int hasPtz;

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getHasPtz() {
        return hasPtz;
    }
}
