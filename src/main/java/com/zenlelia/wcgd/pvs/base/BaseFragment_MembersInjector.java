/*
 * Dagger member injector that fills a BaseFragment's mPresenter field. injectMembers asks the
 * provider for a value on each call and passes it to the static injectMPresenter.
 */
package com.zenlelia.wcgd.pvs.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BasePresenter>
        implements MembersInjector<BaseFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(
            Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {

        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends BasePresenter> void injectMPresenter(
            BaseFragment<T> instance, T mPresenter) {
        // Direct field assignment requires that mPresenter is not private.
        instance.mPresenter = mPresenter;
    }

}
