/*
 * Supplies LoginPresenter instances through the dagger Factory interface. get() takes a
 * DataManager from the stored Provider on every call and returns a new presenter. create wraps a
 * Provider, and newInstance builds one from a DataManager already in hand.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public LoginPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new LoginPresenter_Factory(mDataManagerProvider);
  }

  public static LoginPresenter newInstance(DataManager mDataManager) {
    return new LoginPresenter(mDataManager);
  }
}
