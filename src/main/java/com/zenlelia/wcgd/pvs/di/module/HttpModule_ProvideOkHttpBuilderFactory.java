/*
 * Hands out the OkHttpClient.Builder from the module. It has no dependencies, so get simply calls
 * provideOkHttpBuilder, which throws NullPointerException if the module returns null.
 */
package com.zenlelia.wcgd.pvs.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpBuilderFactory
    implements Factory<OkHttpClient.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideOkHttpBuilderFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Each get call invokes the module method again and does not reuse an earlier builder.
    return provideOkHttpBuilder(module);
  }

  public static HttpModule_ProvideOkHttpBuilderFactory create(
      HttpModule module) {
    return new HttpModule_ProvideOkHttpBuilderFactory(module);
  }

  public static OkHttpClient.Builder provideOkHttpBuilder(HttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpBuilder());
  }
}
