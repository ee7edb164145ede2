/*
 * Hands out the Retrofit.Builder from the module. It takes no dependencies, so get just calls
 * provideRetrofitBuilder, which throws NullPointerException on a null return.
 */
package com.zenlelia.wcgd.pvs.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideRetrofitBuilderFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    // The module method runs anew on every get call, because this factory caches nothing.
    return provideRetrofitBuilder(module);
  }

  public static HttpModule_ProvideRetrofitBuilderFactory create(
      HttpModule module) {
    return new HttpModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(HttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder());
  }
}
