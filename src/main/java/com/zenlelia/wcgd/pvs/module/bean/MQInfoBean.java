/*
 * Pairs an MQ user id with a MAC string. The fields are package-private, so code outside this
 * package reads them only through the accessors.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class MQInfoBean {

    String mqUserID;

    String mqMAC;

    public MQInfoBean(String mqUserID, String mqMAC) {
        this.mqUserID = mqUserID;
        this.mqMAC = mqMAC;
    }

    public String getMqUserID() {
        return mqUserID;
    }

    public void setMqUserID(String mqUserID) {
        this.mqUserID = mqUserID;
    }

    public String getMqMAC() {
        return mqMAC;
    }

    public void setMqMAC(String mqMAC) {
        this.mqMAC = mqMAC;
    }
}
