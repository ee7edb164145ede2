package com.zenlelia.wcgd.pvs.base;

/**
 * <p>描述：MVP中的Presenter的基类</p>
 **/
public interface BasePresenter<T extends  BaseView>{

    /**
     * view绑定
     *
     * @param view 视图类
     */
    void attachView(T view);

    /**
     * view取消绑定
     */
    void detachView();

}
