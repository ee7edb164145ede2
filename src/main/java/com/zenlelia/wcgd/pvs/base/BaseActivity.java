/*
 * Base activity for MVP screens. onCreate sets the layout from getLayout, binds ButterKnife views,
 * lets the subclass inject its presenter in initInject, attaches the presenter to this view, then
 * runs initEventAndData. onDestroy dismisses the loading dialog, detaches the presenter and
 * unbinds the views. One LoadingDialog is created lazily and reused by showLoading and
 * dismissLoading. Error messages appear as short toasts; the night-mode and state callbacks do
 * nothing here.
 */
package com.zenlelia.wcgd.pvs.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.di.component.ActivityComponent;
import com.zenlelia.wcgd.pvs.di.component.DaggerActivityComponent;
import com.zenlelia.wcgd.pvs.di.module.ActivityModule;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.LoadingDialog;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * <p>描述：MVP activity基类</p>
 **/
public abstract class BaseActivity<T extends BasePresenter> extends SupportActivity implements BaseView {

    /**
     * Filled during initInject; if it is left null, the attach and detach steps are skipped.
     */
    protected T mPresenter;
    protected Activity mContext;
    private Unbinder mUnBinder;
    private LoadingDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Views are bound before initInject and initEventAndData, so both can already use the
        // annotated fields.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // Injection has to run before the null check below, otherwise the presenter is never
        // attached.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    /**
     * Each call builds a fresh component from App's AppComponent and a new ActivityModule for this
     * activity, so App.onCreate must already have built the app component.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a visible loading dialog so it does not outlive the activity's window.
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnBinder.unbind();
    }

    protected void showLoading(String content, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built once with the first content text; later calls reuse it and ignore
        // any different content.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this, R.style.dialog, content);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        // A null listener leaves in place any listener set by an earlier call.
        if (onCancelListener != null) {
            mLoadDialog.setOnCancelListener(onCancelListener);
        }
    }

    protected void dismissLoading() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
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

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
