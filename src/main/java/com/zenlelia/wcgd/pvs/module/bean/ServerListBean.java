/*
 * Models the server list reply as a code plus a wrapper whose rows list holds each server's
 * external address. The port is kept as a String, so callers convert it themselves when they need
 * a number.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * getServerList reply: {"code":0,"rows":{"rows":[{"externalIp":"..","externalPort":".."}]}}.
 */
public class ServerListBean {

    private int code;
    private RowsBeanX rows;

    public int getCode() {
        return code;
    }

    public RowsBeanX getRows() {
        return rows;
    }

    public static class RowsBeanX {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }
    }

    public static class RowsBean {

        private String externalIp;
        private String externalPort;

        public String getExternalIp() {
            return externalIp;
        }

        public String getExternalPort() {
            return externalPort;
        }
    }
}
