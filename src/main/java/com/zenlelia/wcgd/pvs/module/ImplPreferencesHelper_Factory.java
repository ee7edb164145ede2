/*
 * Dagger factory whose get() builds a new ImplPreferencesHelper on every call; the factory itself
 * is a single shared instance, created lazily by the InstanceHolder class and returned by
 * create().
 */
package com.zenlelia.wcgd.pvs.module;

import dagger.internal.Factory;

public final class ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
  @Override
  public ImplPreferencesHelper get() {
    return newInstance();
  }

  public static ImplPreferencesHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImplPreferencesHelper newInstance() {
    return new ImplPreferencesHelper();
  }

  private static final class InstanceHolder {
    private static final ImplPreferencesHelper_Factory INSTANCE = new ImplPreferencesHelper_Factory();
  }
}
