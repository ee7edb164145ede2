/*
 * Dagger factory for DetailFragmentPresenter. create stores the DataManager provider. get asks
 * that provider for a DataManager on each call and passes it to newInstance, which calls the
 * injected constructor.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailFragmentPresenter_Factory implements Factory<DetailFragmentPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public DetailFragmentPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public DetailFragmentPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static DetailFragmentPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new DetailFragmentPresenter_Factory(mDataManagerProvider);
  }

  public static DetailFragmentPresenter newInstance(DataManager mDataManager) {
    return new DetailFragmentPresenter(mDataManager);
  }
}
