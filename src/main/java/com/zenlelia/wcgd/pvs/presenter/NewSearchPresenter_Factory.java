/*
 * Dagger factory that creates NewSearchPresenter objects from a Provider of DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewSearchPresenter_Factory implements Factory<NewSearchPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public NewSearchPresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public NewSearchPresenter get() {
        // Fetches a DataManager from the provider each time, giving a fresh presenter per call
        // rather than a shared one.
        return newInstance(mDataManagerProvider.get());
    }

    public static NewSearchPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
        return new NewSearchPresenter_Factory(mDataManagerProvider);
    }

    /**
     * Builds the presenter directly from an existing DataManager.
     */
    public static NewSearchPresenter newInstance(DataManager dataManager) {
        return new NewSearchPresenter(dataManager);
    }
}
