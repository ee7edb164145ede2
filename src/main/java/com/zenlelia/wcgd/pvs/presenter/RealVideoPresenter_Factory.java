/*
 * Dagger factory that creates RealVideoPresenter instances from a DataManager provider.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealVideoPresenter_Factory implements Factory<RealVideoPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public RealVideoPresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public RealVideoPresenter get() {
        // Queries the provider on every call, so each get returns a separate presenter.
        return newInstance(mDataManagerProvider.get());
    }

    public static RealVideoPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
        return new RealVideoPresenter_Factory(dataManagerProvider);
    }

    /**
     * Builds the presenter from a DataManager that the caller already has.
     */
    public static RealVideoPresenter newInstance(DataManager dataManager) {
        return new RealVideoPresenter(dataManager);
    }
}
