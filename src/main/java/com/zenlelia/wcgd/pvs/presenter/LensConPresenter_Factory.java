/*
 * Builds LensConPresenter objects for Dagger. get takes a DataManager from the provider each time
 * and constructs a new presenter with it. The static create and newInstance give the factory
 * itself and a direct construction path that bypasses a provider.
 */
package com.zenlelia.wcgd.pvs.presenter;

import com.zenlelia.wcgd.pvs.module.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LensConPresenter_Factory implements Factory<LensConPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public LensConPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LensConPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static LensConPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new LensConPresenter_Factory(dataManagerProvider);
  }

  /** Proxies {@link LensConPresenter#LensConPresenter(DataManager)}. */
  public static LensConPresenter newInstance(DataManager dataManager) {
    return new LensConPresenter(dataManager);
  }
}
