/*
 * Supplies a Gson from a NetworkModule to Dagger. get hands each call to the stored module's
 * provideGson$app_clientRelease and rejects null with a NullPointerException carrying the fixed
 * message; this class keeps no copy, so every call reaches the module.
 */
package com.alvatia.dagger.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGson$app_clientReleaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGson$app_clientReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.provideGson$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideGson$app_clientReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGson$app_clientReleaseFactory(module);
  }

  public static Gson proxyProvideGson$app_clientRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGson$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
