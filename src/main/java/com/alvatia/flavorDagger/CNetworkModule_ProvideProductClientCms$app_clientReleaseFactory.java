package com.alvatia.flavorDagger;

import com.alvatia.NewLook.api.CmsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CNetworkModule_ProvideProductClientCms$app_clientReleaseFactory implements Factory<CmsClient> {
  private final CNetworkModule module;

  /**
   * Held as a Provider, so Retrofit is resolved only when get runs. This factory can therefore be
   * built before Retrofit is available.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CNetworkModule_ProvideProductClientCms$app_clientReleaseFactory(CNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CmsClient get() {
    // Retrofit is fetched before the module method is called. Whether repeated calls share one
    // Retrofit depends on the provider passed in. A null CmsClient throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProductClientCms$app_clientRelease(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideProductClientCms$app_clientReleaseFactory create(
      CNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CNetworkModule_ProvideProductClientCms$app_clientReleaseFactory(module, retrofitProvider);
  }

  /**
   * Takes an already resolved Retrofit instead of a provider and keeps the same non-null rule on
   * the result.
   */
  public static CmsClient proxyProvideProductClientCms$app_clientRelease(CNetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideProductClientCms$app_clientRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
