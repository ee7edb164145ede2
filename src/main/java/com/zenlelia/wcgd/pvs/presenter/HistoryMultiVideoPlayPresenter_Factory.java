/*
 * Dagger factory for HistoryMultiVideoPlayPresenter: each get call takes a DataManager from the
 * stored provider and constructs a new presenter, create wraps a provider in a factory, and
 * newInstance calls the constructor directly with a given DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryMultiVideoPlayPresenter_Factory implements Factory<HistoryMultiVideoPlayPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public HistoryMultiVideoPlayPresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public HistoryMultiVideoPlayPresenter get() {
        return newInstance(mDataManagerProvider.get());
    }

    public static HistoryMultiVideoPlayPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
        return new HistoryMultiVideoPlayPresenter_Factory(dataManagerProvider);
    }

    public static HistoryMultiVideoPlayPresenter newInstance(DataManager dataManage) {
        return new HistoryMultiVideoPlayPresenter(dataManage);
    }
}
