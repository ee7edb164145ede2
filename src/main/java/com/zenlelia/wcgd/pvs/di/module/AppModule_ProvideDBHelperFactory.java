/*
 * Builds a DBHelper for injection. Each get call asks greenHelperProvider for a GreenHelper and
 * passes it to the module's provideDBHelper, and a null result from the module is rejected.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.module.db.DBHelper;
import com.zenlelia.wcgd.pvs.module.db.GreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBHelperFactory
    implements Factory<DBHelper> {
  private final AppModule module;

  private final Provider<GreenHelper> greenHelperProvider;

  public AppModule_ProvideDBHelperFactory(AppModule module,
      Provider<GreenHelper> greenHelperProvider) {
    this.module = module;
    this.greenHelperProvider = greenHelperProvider;
  }

  @Override
  public DBHelper get() {
    // The GreenHelper is fetched only when get runs, so its provider is asked again on every call
    // and not when the factory is built.
    return provideDBHelper(module, greenHelperProvider.get());
  }

  public static AppModule_ProvideDBHelperFactory create(AppModule module,
      Provider<GreenHelper> greenHelperProvider) {
    return new AppModule_ProvideDBHelperFactory(module, greenHelperProvider);
  }

  public static DBHelper provideDBHelper(AppModule instance,
      GreenHelper greenHelper) {
    // Throws NullPointerException if the module's provideDBHelper returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDBHelper(greenHelper));
  }
}
