/*
 * Dagger factory for GreenHelper. get builds a new GreenHelper on every call instead of returning
 * getInstance's singleton, and create hands out one lazily built factory.
 */
package com.zenlelia.wcgd.pvs.module.db;

import dagger.internal.Factory;

public final class GreenHelper_Factory implements Factory<GreenHelper> {

  @Override
  public GreenHelper get() {
    return newInstance();
  }

  public static GreenHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GreenHelper newInstance() {
    return new GreenHelper();
  }

  private static final class InstanceHolder {
    private static final GreenHelper_Factory INSTANCE = new GreenHelper_Factory();
  }
}
