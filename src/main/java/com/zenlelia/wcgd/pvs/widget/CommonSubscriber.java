package com.zenlelia.wcgd.pvs.widget;

import android.text.TextUtils;

import com.zenlelia.wcgd.pvs.base.BaseView;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for the presenters' chains (also a Disposable for addSubscribe). On error the view,
 * when there is one, is shown errorMsg if given, else the error's own message.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private BaseView mView;
    private String mErrorMsg;

    public CommonSubscriber(BaseView view) {
        this.mView = view;
    }

    public CommonSubscriber(BaseView view, String errorMsg) {
        this.mView = view;
        this.mErrorMsg = errorMsg;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("CommonSubscriber", e.toString());
        if (mView == null) {
            return;
        }
        if (!TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else {
            mView.showErrorMsg(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }
}
