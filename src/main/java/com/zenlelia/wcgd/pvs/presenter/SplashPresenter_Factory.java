/*
 * Dagger Factory for SplashPresenter: each get() call takes a DataManager from the provider and
 * passes it to the constructor, so every call returns a new presenter.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SplashPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SplashPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static SplashPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new SplashPresenter_Factory(mDataManagerProvider);
  }

  public static SplashPresenter newInstance(DataManager mDataManager) {
    return new SplashPresenter(mDataManager);
  }
}
