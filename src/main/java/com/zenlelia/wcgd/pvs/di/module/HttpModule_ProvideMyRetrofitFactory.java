/*
 * Combines a Retrofit.Builder and an OkHttpClient into a Retrofit instance. get draws one of each
 * from its providers and passes both to the module's provideMyRetrofit, which must not return
 * null.
 */
package com.zenlelia.wcgd.pvs.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideMyRetrofitFactory
    implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideMyRetrofitFactory(HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Because Java evaluates arguments left to right, the Retrofit builder is requested before the
    // client. If the builder provider throws, the client provider is not called.
    return provideMyRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static HttpModule_ProvideMyRetrofitFactory create(HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideMyRetrofitFactory(module, builderProvider, clientProvider);
  }

  public static Retrofit provideMyRetrofit(HttpModule instance,
      Retrofit.Builder builder, OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException if provideMyRetrofit returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMyRetrofit(builder, client));
  }
}
