package com.alvatia.flavorDagger;

import com.alvatia.flavorClient.UserClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CNetworkModule_ProvideUserClient$app_clientReleaseFactory implements Factory<UserClient> {
  private final CNetworkModule module;

  /**
   * Kept as a Provider rather than a Retrofit value, so nothing is resolved until get is called.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CNetworkModule_ProvideUserClient$app_clientReleaseFactory(CNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserClient get() {
    // The argument is evaluated first, so retrofitProvider.get runs before the module method. The
    // factory caches nothing, so every get call repeats both steps, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserClient$app_clientRelease(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideUserClient$app_clientReleaseFactory create(
      CNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CNetworkModule_ProvideUserClient$app_clientReleaseFactory(module, retrofitProvider);
  }

  /**
   * Direct form for callers that already have the module and a Retrofit, with the same null check
   * as get.
   */
  public static UserClient proxyProvideUserClient$app_clientRelease(CNetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideUserClient$app_clientRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
