/*
 * Models one page of pushed messages: two page counters and a list of rows, each row holding an
 * id, a creation time, a numeric read status and a content string. Every getter returns its field
 * as stored, so getRows hands back the list itself rather than a copy.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * rabbitmq/list payload: {"rows":[{"id":"..","content":"..","createTime":"..","readStatus":10|20}],
 * "pageNumber":int,"totalPages":int}. content is the JSON of an alarm (MQalarmBean).
 */
public class RabbitPushBean {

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
        private String content;
        private String createTime;
        private int readStatus;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadStatus() {
            return readStatus;
        }
    }
}
