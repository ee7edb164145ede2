/*
 * Dagger Factory for VideoListPresenter. Each get() takes a DataManager from its provider and
 * hands it to newInstance, which builds a new presenter every time.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoListPresenter_Factory implements Factory<VideoListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public VideoListPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoListPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static VideoListPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new VideoListPresenter_Factory(dataManagerProvider);
  }

  public static VideoListPresenter newInstance(DataManager dataManager) {
    return new VideoListPresenter(dataManager);
  }
}
