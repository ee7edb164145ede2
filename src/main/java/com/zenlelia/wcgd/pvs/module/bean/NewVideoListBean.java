/*
 * Read-only holder for a paged resource list, three levels deep: the reply with code and msg, the
 * page with total, pageNumber and totalPages, and the page's items. Missing objects stay null
 * after deserialisation, so check code before reading getRows().
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * resource/listPage reply: {"code":0,"msg":"..","rows":{"total":int,"pageNumber":int,"totalPages":int,
 * "rows":[{"id":"..","name":"..","type":10|20,"status":10|20,"hasPtz":0|1}]}}.
 */
public class NewVideoListBean {

    private int code;
    private String msg;
    private RowsBeanX rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RowsBeanX getRows() {
        return rows;
    }

    public static class RowsBeanX {

        private int total;
        private int pageNumber;
        private int totalPages;
        /**
         * Null when the page object has no rows array, so check it before iterating.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One item of the page; id and name are null and type, status and hasPtz are 0 when their
         * fields are missing.
         */
        public static class RowsBean {

            private String id;
            private String name;
            private int type;
            private int status;
            private int hasPtz;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public int getHasPtz() {
                return hasPtz;
            }
        }
    }
}
