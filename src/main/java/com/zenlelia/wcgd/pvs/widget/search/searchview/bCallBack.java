package com.zenlelia.wcgd.pvs.widget.search.searchview;

/**
 * Back press from {@link SearchView}.
 */
public interface bCallBack {
    void BackAciton();
}
