/*
 * Models the unread count reply. The count sits two levels deep, so reading it takes
 * getRows().getRows().getSum().
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * rabbitmq/unRead reply: {"code":0,"rows":{"rows":{"sum":int}}}.
 */
public class UnRedaBean {

    private int code;
    private RowsBeanX rows;

    public int getCode() {
        return code;
    }

    public RowsBeanX getRows() {
        return rows;
    }

    public static class RowsBeanX {

        private RowsBean rows;

        public RowsBean getRows() {
            return rows;
        }
    }

    public static class RowsBean {

        private int sum;

        public int getSum() {
            return sum;
        }
    }
}
