/*
 * Dagger factory that builds a MapPresenter from a Provider of DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public MapPresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public MapPresenter get() {
        // Asks the provider for a DataManager on every call and builds a new presenter, so the
        // factory itself keeps no instance.
        return newInstance(mDataManagerProvider.get());
    }

    public static MapPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
        return new MapPresenter_Factory(dataManagerProvider);
    }

    /**
     * Static path that constructs the presenter directly, without going through a provider.
     */
    public static MapPresenter newInstance(DataManager dataManager) {
        return new MapPresenter(dataManager);
    }
}
