package com.zenlelia.wcgd.pvs.widget.search.searchview;

/**
 * Search request from {@link SearchView}.
 */
public interface ICallBack {
    void SearchAciton(String string);
}
