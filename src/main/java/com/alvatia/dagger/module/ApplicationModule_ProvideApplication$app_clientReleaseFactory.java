/*
 * Supplies the Application from an ApplicationModule to Dagger. get and the static proxy method
 * both call the module's provideApplication$app_clientRelease and pass the result through
 * Preconditions.checkNotNull, so a null return surfaces as a NullPointerException with the fixed
 * message instead of reaching the requester.
 */
package com.alvatia.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplication$app_clientReleaseFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$app_clientReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(module.provideApplication$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideApplication$app_clientReleaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplication$app_clientReleaseFactory(module);
  }

  /**
   * Reaches the same module method on a module passed in per call, so no factory instance is
   * needed.
   */
  public static Application proxyProvideApplication$app_clientRelease(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
