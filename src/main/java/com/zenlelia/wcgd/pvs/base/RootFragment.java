package com.zenlelia.wcgd.pvs.base;

/**
 * <p>描述：带内容视图（view_main）状态切换的Fragment基类</p>
 * No state view hides view_main here (stateError/stateEmpty/stateLoading show nothing), so it stays
 * shown and stateMain/hideErrorView have nothing to undo.
 **/
public abstract class RootFragment<T extends BasePresenter> extends BaseFragment<T> {

    @Override
    protected void initEventAndData() {
    }

    /**
     * 重新请求数据
     */
    protected abstract void requestAgain();

    public void hideErrorView() {
    }
}
