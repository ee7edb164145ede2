/*
 * Dagger factory that supplies MessagePresenter instances from a DataManager provider.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public MessagePresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
    }

    @Override
    public MessagePresenter get() {
        // Resolves the provider on each call, so every get returns a new presenter.
        return newInstance(mDataManagerProvider.get());
    }

    public static MessagePresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
        return new MessagePresenter_Factory(mDataManagerProvider);
    }

    /**
     * Direct construction path, used by get and by any caller that already holds a DataManager.
     */
    public static MessagePresenter newInstance(DataManager dataManager) {
        return new MessagePresenter(dataManager);
    }
}
