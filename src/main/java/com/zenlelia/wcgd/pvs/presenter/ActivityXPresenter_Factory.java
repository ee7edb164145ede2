/*
 * Dagger factory for ActivityXPresenter. create wraps a DataManager provider. Each get pulls a
 * DataManager from that provider and hands it to newInstance, which calls the injected
 * constructor.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityXPresenter_Factory implements Factory<ActivityXPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ActivityXPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ActivityXPresenter get() {
    // A new presenter is built on every call. Whether the DataManager is shared depends only on
    // the provider.
    return newInstance(mDataManagerProvider.get());
  }

  public static ActivityXPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new ActivityXPresenter_Factory(mDataManagerProvider);
  }

  public static ActivityXPresenter newInstance(DataManager mDataManager) {
    return new ActivityXPresenter(mDataManager);
  }
}
