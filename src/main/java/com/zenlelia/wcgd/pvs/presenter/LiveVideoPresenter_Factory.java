/*
 * Supplies LiveVideoPresenter instances through the dagger Factory interface. get() takes a
 * DataManager from the stored Provider on every call and builds a new presenter with it. create
 * wraps a Provider, and newInstance builds a presenter from a DataManager that is already
 * available.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveVideoPresenter_Factory implements Factory<LiveVideoPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public LiveVideoPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public LiveVideoPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static LiveVideoPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new LiveVideoPresenter_Factory(mDataManagerProvider);
  }

  public static LiveVideoPresenter newInstance(DataManager mDataManager) {
    return new LiveVideoPresenter(mDataManager);
  }
}
