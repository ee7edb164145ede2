/*
 * Dagger factory that holds a Provider<MyApis>. On every get() it asks the provider for a MyApis
 * and wraps it in a new RetrofitHelper; newInstance builds one directly from a MyApis the caller
 * already has.
 */
package com.zenlelia.wcgd.pvs.module;

import com.zenlelia.wcgd.pvs.module.http.MyApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<MyApis> myApiServiceProvider;

  public RetrofitHelper_Factory(Provider<MyApis> myApiServiceProvider) {
    this.myApiServiceProvider = myApiServiceProvider;
  }

  @Override
  public RetrofitHelper get() {
    // The provider is queried on every get(), so whether helpers share a MyApis depends on how
    // that binding is scoped.
    return newInstance(myApiServiceProvider.get());
  }

  public static RetrofitHelper_Factory create(Provider<MyApis> myApiServiceProvider) {
    return new RetrofitHelper_Factory(myApiServiceProvider);
  }

  /** Proxies {@link RetrofitHelper#RetrofitHelper(MyApis)}. */
  public static RetrofitHelper newInstance(MyApis myApiService) {
    return new RetrofitHelper(myApiService);
  }
}
