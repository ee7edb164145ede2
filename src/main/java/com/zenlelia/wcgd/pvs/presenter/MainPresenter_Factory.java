/*
 * Supplies MainPresenter instances through the dagger Factory interface. get() takes a DataManager
 * from the stored Provider on every call and returns a new presenter. create wraps a Provider, and
 * newInstance builds one from a ready DataManager.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public MainPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static MainPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new MainPresenter_Factory(mDataManagerProvider);
  }

  public static MainPresenter newInstance(DataManager mDataManager) {
    return new MainPresenter(mDataManager);
  }
}
