/*
 * Dagger factory for CollectPresenter. create wraps a DataManager provider. Each get takes a
 * DataManager from it and passes it to newInstance, which calls the injected constructor.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectPresenter_Factory implements Factory<CollectPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public CollectPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CollectPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static CollectPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new CollectPresenter_Factory(mDataManagerProvider);
  }

  public static CollectPresenter newInstance(DataManager mDataManager) {
    return new CollectPresenter(mDataManager);
  }
}
