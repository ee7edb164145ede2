/*
 * Supplies HistoryVideoLivePresenter instances to Dagger. get asks the provider for a DataManager
 * on each call and passes it to the constructor, so each call returns a new presenter. create
 * wraps a provider in a factory, and newInstance builds a presenter from a DataManager already at
 * hand.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryVideoLivePresenter_Factory
    implements Factory<HistoryVideoLivePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public HistoryVideoLivePresenter_Factory(
       Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HistoryVideoLivePresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static HistoryVideoLivePresenter_Factory create(
       Provider<DataManager> mDataManagerProvider) {
    return new HistoryVideoLivePresenter_Factory(mDataManagerProvider);
  }

  /** Proxies {@link HistoryVideoLivePresenter#HistoryVideoLivePresenter(DataManager)}. */
  public static HistoryVideoLivePresenter newInstance(
      DataManager mDataManager) {
    return new HistoryVideoLivePresenter(mDataManager);
  }
}
