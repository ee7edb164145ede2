/*
 * Models a paged reply listing resources on the same level: a top-level code, then a nested rows
 * object holding page counters and the row list. Each row gives an id, a name and two int flags,
 * hasPtz and status, kept as raw numbers.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * resource/sameLevelListPage reply: {"code":0,"rows":{"pageNumber":int,"totalPages":int,"rows":[{"id":"..","name":"..","hasPtz":int,"status":int}]}}.
 */
public class SameVideoListBean {

    private int code;
    private RowsBeanX rows;

    public int getCode() {
        return code;
    }

    public RowsBeanX getRows() {
        return rows;
    }

    /**
     * The outer rows field is this object, not a list, so the items sit one level deeper, at
     * getRows().getRows().
     */
    public static class RowsBeanX {

        private int pageNumber;
        private int totalPages;
        private List<RowsBean> rows;

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String id;
            private String name;
            private int hasPtz;
            private int status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getHasPtz() {
                return hasPtz;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
