/*
 * Yields the MyApis service. get asks retrofitProvider for a Retrofit, the module's
 * provideMyService creates the service from it, and checkNotNullFromProvides rejects a null
 * result.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.module.http.MyApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideMyServiceFactory
    implements Factory<MyApis> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideMyServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyApis get() {
    // Each call asks for a Retrofit again, so whether instances are shared is decided by that
    // provider, not by this factory.
    return provideMyService(module, retrofitProvider.get());
  }

  public static HttpModule_ProvideMyServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideMyServiceFactory(module, retrofitProvider);
  }

  public static MyApis provideMyService(HttpModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyService(retrofit));
  }
}
