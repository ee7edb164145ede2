/*
 * Turns a RetrofitHelper into the HttpHelper the graph exposes. get fetches a RetrofitHelper from
 * its provider and passes it to the module's provideHttpHelper, whose result must be non-null.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.module.HttpHelper;
import com.zenlelia.wcgd.pvs.module.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHttpHelperFactory
    implements Factory<HttpHelper> {
  private final AppModule module;

  /**
   * Consulted on every get call, since the factory keeps no RetrofitHelper of its own between
   * calls.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AppModule_ProvideHttpHelperFactory(AppModule module,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public HttpHelper get() {
    return provideHttpHelper(module, retrofitHelperProvider.get());
  }

  public static AppModule_ProvideHttpHelperFactory create(AppModule module,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AppModule_ProvideHttpHelperFactory(module, retrofitHelperProvider);
  }

  public static HttpHelper provideHttpHelper(AppModule instance,
      RetrofitHelper retrofitHelper) {
    // Throws NullPointerException if the module's provideHttpHelper returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpHelper(retrofitHelper));
  }
}
