/*
 * Binds the PreferencesHelper type to whatever the module returns when given an
 * ImplPreferencesHelper. get obtains the implementation from its provider and routes it through
 * providePreferencesHelper, so injection points ask for PreferencesHelper while the module picks
 * the object.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.module.ImplPreferencesHelper;
import com.zenlelia.wcgd.pvs.module.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory
    implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module,
      Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    this.module = module;
    this.implPreferencesHelperProvider = implPreferencesHelperProvider;
  }

  @Override
  public PreferencesHelper get() {
    return providePreferencesHelper(module, implPreferencesHelperProvider.get());
  }

  /**
   * Works the same as the constructor, and nothing is fetched from the provider until get is
   * called.
   */
  public static AppModule_ProvidePreferencesHelperFactory create(
      AppModule module,
      Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
  }

  public static PreferencesHelper providePreferencesHelper(AppModule instance,
      ImplPreferencesHelper implPreferencesHelper) {
    // A null return from the module's providePreferencesHelper raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesHelper(implPreferencesHelper));
  }
}
