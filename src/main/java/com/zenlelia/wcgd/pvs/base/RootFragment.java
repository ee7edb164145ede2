package com.zenlelia.wcgd.pvs.base;

import android.view.View;

import com.zenlelia.wcgd.pvs.R;

/**
 * <p>描述：带内容视图（view_main）状态切换的Fragment基类</p>
 **/
public abstract class RootFragment<T extends BasePresenter> extends BaseFragment<T> {

    private View viewMain;

    @Override
    protected void initEventAndData() {
        viewMain = mView.findViewById(R.id.view_main);
    }

    /**
     * 重新请求数据
     */
    protected abstract void requestAgain();

    @Override
    public void stateMain() {
        if (viewMain != null) {
            viewMain.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if (viewMain != null) {
            viewMain.setVisibility(View.VISIBLE);
        }
    }
}
