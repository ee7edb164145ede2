/*
 * Dagger factory that builds PTZConPresenter instances from a DataManager provider.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PTZConPresenter_Factory implements Factory<PTZConPresenter> {
    private final Provider<DataManager> dataManagerProvider;
    public PTZConPresenter_Factory(Provider<DataManager> dataManagerProvider){
        this.dataManagerProvider=dataManagerProvider;
    }
    @Override
    public PTZConPresenter get() {
        // The provider is queried on every get, so each call yields a new presenter.
        return newInstance(dataManagerProvider.get());
    }
    public static PTZConPresenter_Factory create(Provider<DataManager> dataManagerProvider){
        return new PTZConPresenter_Factory(dataManagerProvider);
    }

    /**
     * Constructs the presenter directly from a DataManager; get uses this same path.
     */
    public static PTZConPresenter newInstance(DataManager dataManager){
        return new PTZConPresenter(dataManager);
    }
}
