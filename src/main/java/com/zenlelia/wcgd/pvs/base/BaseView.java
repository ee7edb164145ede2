/*
 * Callbacks a screen implements for night mode, error messages, and error, empty, loading and main
 * states.
 */
package com.zenlelia.wcgd.pvs.base;

/**
 * Base层视图的基类
 */
public interface BaseView {
    //夜间模式
    void useNightMode(boolean isNight);

    //错误信息
    void showErrorMsg(String msg);

    void stateError();

    void stateEmpty();

    void stateLoading();

    void stateMain();

}
