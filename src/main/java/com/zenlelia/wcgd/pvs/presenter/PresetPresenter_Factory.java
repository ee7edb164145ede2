/*
 * Dagger factory that produces PresetPresenter instances from a Provider of DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresetPresenter_Factory implements Factory<PresetPresenter> {
    private final Provider<DataManager> dataManagerProvider;
    public PresetPresenter_Factory(Provider<DataManager> dataManagerProvider){
        this.dataManagerProvider=dataManagerProvider;
    }
    @Override
    public PresetPresenter get() {
        // Takes a DataManager from the provider on each call and wraps it in a new presenter.
        return newInstance(dataManagerProvider.get());
    }
    public static PresetPresenter_Factory create(Provider<DataManager> dataManagerProvider){
        return new PresetPresenter_Factory(dataManagerProvider);
    }
    /**
     * Construction step used by get and by callers that already hold a DataManager.
     */
    public static PresetPresenter newInstance(DataManager dataManager){
        return new PresetPresenter(dataManager);
    }
}
