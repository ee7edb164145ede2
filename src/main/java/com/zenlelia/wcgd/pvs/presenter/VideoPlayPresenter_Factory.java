/*
 * Dagger Factory for VideoPlayPresenter. Each get() takes a DataManager from the provider and
 * constructs a new presenter, which subscribes to the RxBus as it is built.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayPresenter_Factory implements Factory<VideoPlayPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public VideoPlayPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public VideoPlayPresenter get() {
    return newInstance(mDataManagerProvider.get());
  }

  public static VideoPlayPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new VideoPlayPresenter_Factory(mDataManagerProvider);
  }

  public static VideoPlayPresenter newInstance(DataManager mDataManager) {
    return new VideoPlayPresenter(mDataManager);
  }
}
