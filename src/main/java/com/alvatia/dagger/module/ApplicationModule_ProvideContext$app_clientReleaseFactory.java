/*
 * Supplies a Context from an ApplicationModule to Dagger. get calls the stored module's
 * provideContext$app_clientRelease each time and rejects a null result with a NullPointerException
 * carrying the fixed message; nothing is cached here, so repeat calls return whatever the module
 * returns.
 */
package com.alvatia.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContext$app_clientReleaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContext$app_clientReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideContext$app_clientReleaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideContext$app_clientReleaseFactory(module);
  }

  /**
   * Applies the same null check to a module given per call rather than the stored one.
   */
  public static Context proxyProvideContext$app_clientRelease(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideContext$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
