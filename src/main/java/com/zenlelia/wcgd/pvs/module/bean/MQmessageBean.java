/*
 * Read-only download message filled by deserialisation; msgCode tells which kind it is, and the
 * strings stay null when absent. beginTime and endTime are strings here, not the epoch-second
 * longs of HVideoTimeBean, so callers convert them themselves.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * RabbitMQ download message (msgCode 8004 file ready, 8005 recording deleted).
 */
public class MQmessageBean {

    private String id;
    private int msgCode;
    private String result;
    private String url;
    private String beginTime;
    private String endTime;
    private String resId;

    public String getId() {
        return id;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getResId() {
        return resId;
    }
}
