/*
 * Read-only reply holding a result code, a message and a list of presets, each with an id and a
 * name. rows stays null when the reply has none, so check it before iterating.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * preset/list reply: {"code":0,"msg":"..","rows":[{"id":"..","name":".."}]}.
 */
public class PresetInfoBean {

    private int code;
    private String msg;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
