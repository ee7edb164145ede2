/*
 * Assembles a DataManager from three collaborators. Each get call pulls an HttpHelper, a DBHelper
 * and a PreferencesHelper from their providers, in that order, and hands them to the module's
 * provideDataManager. The static create and provideDataManager let a caller either build the
 * factory or invoke the module method directly without a factory instance.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.HttpHelper;
import com.zenlelia.wcgd.pvs.module.PreferencesHelper;
import com.zenlelia.wcgd.pvs.module.db.DBHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory
    implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<HttpHelper> httpHelperProvider;

  private final Provider<DBHelper> dBHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AppModule_ProvideDataManagerFactory(AppModule module,
      Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.httpHelperProvider = httpHelperProvider;
    this.dBHelperProvider = dBHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DataManager get() {
    // Java evaluates arguments left to right, so the HTTP helper is obtained before the database
    // and preferences helpers. If one provider throws, the later providers are never called.
    return provideDataManager(module, httpHelperProvider.get(), dBHelperProvider.get(), preferencesHelperProvider.get());
  }

  public static AppModule_ProvideDataManagerFactory create(AppModule module,
      Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, dBHelperProvider, preferencesHelperProvider);
  }

  public static DataManager provideDataManager(AppModule instance,
      HttpHelper httpHelper, DBHelper dBHelper, PreferencesHelper preferencesHelper) {
    // A null DataManager from the module raises a NullPointerException here instead of reaching an
    // injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(httpHelper, dBHelper, preferencesHelper));
  }
}
