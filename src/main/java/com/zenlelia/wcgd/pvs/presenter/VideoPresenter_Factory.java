/*
 * Dagger Factory for VideoPresenter. Each get() takes a DataManager from its provider and passes
 * it to newInstance, which constructs a new presenter on every call.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public VideoPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static VideoPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new VideoPresenter_Factory(dataManagerProvider);
  }

  public static VideoPresenter newInstance(DataManager dataManager) {
    return new VideoPresenter(dataManager);
  }
}
