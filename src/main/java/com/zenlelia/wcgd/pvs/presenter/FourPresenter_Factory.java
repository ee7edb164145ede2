/*
 * Dagger factory for FourPresenter. create wraps a DataManager provider and get feeds it into
 * newInstance. newInstance runs the constructor, so each get also starts that presenter's RxBus
 * subscription.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FourPresenter_Factory implements Factory<FourPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public FourPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public FourPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static FourPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new FourPresenter_Factory(mDataManagerProvider);
  }

  public static FourPresenter newInstance(DataManager mDataManager) {
    return new FourPresenter(mDataManager);
  }
}
