/*
 * Supplies a FirebaseRemoteConfig from a GenericModule to Dagger. get and the static proxy method
 * both call getFirebaseRemoteConfig$app_clientRelease, get on the module stored at construction
 * and the proxy on one passed in. Neither lets a null through, because Preconditions.checkNotNull
 * throws a NullPointerException with the fixed message.
 */
package com.alvatia.dagger.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory implements Factory<FirebaseRemoteConfig> {
  private final GenericModule module;

  /**
   * A null module is not checked here; it fails with a NullPointerException only when get runs.
   */
  public GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory(GenericModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return Preconditions.checkNotNull(module.getFirebaseRemoteConfig$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory create(
      GenericModule module) {
    return new GenericModule_GetFirebaseRemoteConfig$app_clientReleaseFactory(module);
  }

  public static FirebaseRemoteConfig proxyGetFirebaseRemoteConfig$app_clientRelease(
      GenericModule instance) {
    return Preconditions.checkNotNull(instance.getFirebaseRemoteConfig$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
