package com.zenlelia.wcgd.pvs.module.bean;

import java.util.List;

/**
 * collection/list payload: {"pageNumber":int,"rows":[CollectBean..]}.
 */
public class CollectListBean {

    private int pageNumber;
    private List<CollectBean> rows;

    public int getPageNumber() {
        return pageNumber;
    }

    public List<CollectBean> getRows() {
        return rows;
    }
}
