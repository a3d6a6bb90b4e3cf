/*
 * Supplies a LocationManager from an ApplicationModule to Dagger. Both get, which uses the module
 * stored at construction, and the static proxy method, which takes a module argument, call
 * provideLocationManager$app_clientRelease and throw a NullPointerException with the fixed message
 * when it returns null.
 */
package com.alvatia.dagger.module;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationManager$app_clientReleaseFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManager$app_clientReleaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // The module is consulted on every call, because this factory keeps no instance of its own.
    return Preconditions.checkNotNull(module.provideLocationManager$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideLocationManager$app_clientReleaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManager$app_clientReleaseFactory(module);
  }

  public static LocationManager proxyProvideLocationManager$app_clientRelease(
      ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationManager$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
