/*
 * Read-only alarm message filled by deserialisation. msgCode and hasPtz default to 0 and the
 * strings to null when absent, and with no setters the values cannot change after parsing.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * RabbitMQ alarm (msgCode 8018), also the content of rabbitmq/list rows.
 */
public class MQalarmBean {

    private String id;
    private int msgCode;
    private String result;
    private int hasPtz;
    private String resId;
    private String name;

    public String getId() {
        return id;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getResult() {
        return result;
    }

    public int getHasPtz() {
        return hasPtz;
    }

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
