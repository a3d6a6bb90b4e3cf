package com.alvatia.flavorDagger;

import com.alvatia.NewLook.ApiCaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CNetworkModule_ProvideApiCaller$app_clientReleaseFactory implements Factory<ApiCaller> {
  private final CNetworkModule module;

  public CNetworkModule_ProvideApiCaller$app_clientReleaseFactory(CNetworkModule module) {
    this.module = module;
  }

  @Override
  public ApiCaller get() {
    // Each get delegates straight to the module without caching, and a null ApiCaller raises
    // NullPointerException instead of being handed to a consumer.
    return Preconditions.checkNotNull(
        module.provideApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideApiCaller$app_clientReleaseFactory create(
      CNetworkModule module) {
    return new CNetworkModule_ProvideApiCaller$app_clientReleaseFactory(module);
  }

  /**
   * Static equivalent of get for callers that already hold the module, keeping the same null
   * check.
   */
  public static ApiCaller proxyProvideApiCaller$app_clientRelease(CNetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
