/*
 * Read-only page of favourites; rows is null when the payload omits it, and pageNumber and
 * totalPages describe where the page sits.
 */
package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * collection/list payload: {"pageNumber":int,"totalPages":int,"rows":[CollectBean..]}.
 */
public class CollectListBean {

    private int pageNumber;
    private int totalPages;
    private List<CollectBean> rows;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<CollectBean> getRows() {
        return rows;
    }
}
