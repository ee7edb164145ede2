/*
 * Base fragment for MVP screens built on SimpleFragment. onAttach injects and attaches the
 * presenter only when mPresenter is null. onDestroy detaches it and clears the field, so a later
 * attach injects a fresh one. getFragmentComponent builds a component from App's AppComponent and
 * this fragment. Errors show as short toasts; the other view callbacks do nothing.
 */
package com.zenlelia.wcgd.pvs.base;

import android.content.Context;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.di.component.DaggerFragmentComponent;
import com.zenlelia.wcgd.pvs.di.component.FragmentComponent;
import com.zenlelia.wcgd.pvs.di.module.FragmentModule;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

/**
 * <p>描述：MVP Fragment基类</p>
 **/
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    protected T mPresenter;

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 注入并绑定视图要早于 initEventAndData（懒加载时才执行）
        if (mPresenter == null) {
            initInject();
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy, and the field is cleared so the next
        // onAttach injects again.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateMain() {
    }

    protected abstract void initInject();
}
