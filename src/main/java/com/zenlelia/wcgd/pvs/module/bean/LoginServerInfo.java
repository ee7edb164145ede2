/*
 * Mutable record of one saved server with its address, port and mac text. The four-argument
 * constructor takes an existing id. The three-argument one leaves id null, as for a record that
 * has no id yet.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * A saved server (greenDAO entity, table LOGIN_SERVER_INFO; serverIP is unique).
 */
public class LoginServerInfo {

    /**
     * Boxed Long, so null can stand for "no id yet", which a primitive long cannot express.
     */
    private Long id;
    private String serverIP;
    private String serverPort;
    private String mac;

    public LoginServerInfo(Long id, String serverIP, String serverPort, String mac) {
        this.id = id;
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.mac = mac;
    }

    public LoginServerInfo(String serverIP, String serverPort, String mac) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.mac = mac;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
