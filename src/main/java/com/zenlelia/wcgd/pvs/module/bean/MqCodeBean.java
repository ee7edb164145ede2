/*
 * Wraps one int msgCode, which is 0 until setMsgCode is called.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class MqCodeBean {

    int msgCode;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
