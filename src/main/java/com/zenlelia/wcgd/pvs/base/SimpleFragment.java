/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife, and defers
 * subclass setup to the lazy-init callback of the fragmentation library. The lifecycle order is:
 * onAttach stores the activity and context, onCreateView inflates getLayoutId(), onViewCreated
 * binds, onLazyInitView sets isInited and calls initEventAndData, and onDestroyView unbinds. It
 * also owns one reusable loading dialog.
 */
package com.zenlelia.wcgd.pvs.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.widget.LoadingDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p>描述：Fragment基类</p>
 **/
public abstract class SimpleFragment extends SupportFragment {

    private LoadingDialog mLoadDialog;
    protected AppCompatActivity mActivity;
    protected boolean isInited = false;
    private Unbinder mUnBinder;
    public Context mContext;
    protected View mView;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    @Override
    public void onAttach(Context context) {
        // The host must be an AppCompatActivity, or this cast throws at attach time.
        mActivity = (AppCompatActivity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // against the container.
        mView=inflater.inflate(getLayoutId(), null);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This is set before initEventAndData, so subclass setup already sees true.
        isInited = true;
        initEventAndData();
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on onViewCreated having bound the views; unbinding releases the view
        // references.
        mUnBinder.unbind();

    }

    /**
     * 加载动画
     */
    protected void showLoading() {
        showLoading("", null);
    }

    protected void showLoading(String content, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built once and then reused, so later content strings are ignored until
        // destroyLoading runs.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(getActivity(), R.style.dialog,content);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        // A null listener leaves any earlier listener on the reused dialog in place.
        if (onCancelListener != null) {
            mLoadDialog.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * 关闭加载动画
     */
    protected void dismissLoading() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    protected void destroyLoading() {
        dismissLoading();
        // Dropping the instance makes the next showLoading build a new dialog with its own
        // content.
        mLoadDialog = null;
    }
}
