/*
 * Puts the App held by an AppModule into the dependency graph: get delegates to the static
 * provideApplicationContext, which calls the module and checks the result.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.app.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory
    implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return provideApplicationContext(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(
      AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static App provideApplicationContext(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing App fails here, not at the place it is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
  }
}
