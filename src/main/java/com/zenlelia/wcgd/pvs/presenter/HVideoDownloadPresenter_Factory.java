/*
 * Dagger factory that builds HVideoDownloadPresenter from a Provider of DataManager; get asks the
 * provider for a DataManager on each call and returns a new presenter, while create and
 * newInstance let callers build the factory or the presenter directly.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HVideoDownloadPresenter_Factory implements Factory<HVideoDownloadPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public HVideoDownloadPresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public HVideoDownloadPresenter get() {
        return newInstance(mDataManagerProvider.get());
    }

    public static HVideoDownloadPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
        return new HVideoDownloadPresenter_Factory(dataManagerProvider);
    }

    public static HVideoDownloadPresenter newInstance(DataManager dataManage) {
        return new HVideoDownloadPresenter(dataManage);
    }
}
