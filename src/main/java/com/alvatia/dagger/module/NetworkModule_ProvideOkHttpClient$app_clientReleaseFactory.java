/*
 * Supplies an OkHttpClient from a NetworkModule to Dagger. get calls
 * provideOkHttpClient$app_clientRelease on the module stored at construction and throws a
 * NullPointerException with the fixed message if it returns null.
 */
package com.alvatia.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.provideOkHttpClient$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClient$app_clientReleaseFactory(module);
  }

  /**
   * A static form for callers that already hold a NetworkModule, with the same null check.
   */
  public static OkHttpClient proxyProvideOkHttpClient$app_clientRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
