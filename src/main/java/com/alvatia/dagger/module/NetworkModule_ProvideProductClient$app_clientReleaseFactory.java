/*
 * Builds a ProductClient from a NetworkModule and a Retrofit instance for Dagger. get first pulls
 * a Retrofit from retrofitProvider, then passes it to the module's
 * provideProductClient$app_clientRelease, and rejects a null result with a NullPointerException
 * carrying the fixed message. The static proxy method does the same with a Retrofit passed in
 * directly, without using any provider.
 */
package com.alvatia.dagger.module;

import com.alvatia.client.ProductClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideProductClient$app_clientReleaseFactory implements Factory<ProductClient> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideProductClient$app_clientReleaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductClient get() {
    // retrofitProvider.get() runs on every call and before the module method, so a failure there
    // means the module is never called.
    return Preconditions.checkNotNull(module.provideProductClient$app_clientRelease(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideProductClient$app_clientReleaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideProductClient$app_clientReleaseFactory(module, retrofitProvider);
  }

  public static ProductClient proxyProvideProductClient$app_clientRelease(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProductClient$app_clientRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
