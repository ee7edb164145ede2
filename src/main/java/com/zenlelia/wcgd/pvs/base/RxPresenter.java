/*
 * Presenter base that holds the attached view and collects Rx subscriptions in one
 * CompositeDisposable created on the first add. detachView drops the view and disposes the
 * container, while clearSubscribe only cancels current subscriptions.
 */
package com.zenlelia.wcgd.pvs.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述：基于Rx的Presenter封装，控制订阅的生命周期</p>
 **/
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // The disposed container stays in the field, so a later addSubscribe disposes the new
            // subscription at once instead of keeping it.
            mCompositeDisposable.dispose();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * 取消当前所有订阅（如轮询），之后仍可继续添加
     */
    protected void clearSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
