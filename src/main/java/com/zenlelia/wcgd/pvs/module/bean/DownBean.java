/*
 * Read-only reply holder. getRows returns null when the reply has no rows object, so check getCode
 * before calling getRows().getSessionId().
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * historyVideo/requestDownload reply: {"code":0,"rows":{"sessionId":".."}}.
 */
public class DownBean {

    private int code;
    private RowsBean rows;

    public int getCode() {
        return code;
    }

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
