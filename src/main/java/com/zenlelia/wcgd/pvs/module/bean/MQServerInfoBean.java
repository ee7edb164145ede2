/*
 * Holds the mqServerIP string and mqServerPort int, set together by the constructor and changed
 * through setters. No check is made, so any int, negative or above 65535, is stored as the port.
 */
package com.zenlelia.wcgd.pvs.module.bean;

public class MQServerInfoBean {

    String mqServerIP;

    int mqServerPort;

    public MQServerInfoBean(String mqServerIP, int mqServerPort) {
        this.mqServerIP = mqServerIP;
        this.mqServerPort = mqServerPort;
    }

    public String getMqServerIP() {
        return mqServerIP;
    }

    public void setMqServerIP(String mqServerIP) {
        this.mqServerIP = mqServerIP;
    }

    public int getMqServerPort() {
        return mqServerPort;
    }

    public void setMqServerPort(int mqServerPort) {
        this.mqServerPort = mqServerPort;
    }
}
