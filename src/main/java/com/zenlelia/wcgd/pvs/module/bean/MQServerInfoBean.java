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

    /**
     * Despite the Host in its name, this returns mqServerPort.
     */
    public int getMqServerHost() {
        return mqServerPort;
    }

    /**
     * Writes mqServerPort; there is no separate host field.
     */
    public void setMqServerHost(int mqServerPort) {
        this.mqServerPort = mqServerPort;
    }
}
