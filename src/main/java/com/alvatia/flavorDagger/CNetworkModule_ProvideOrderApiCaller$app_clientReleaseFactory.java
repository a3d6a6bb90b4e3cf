package com.alvatia.flavorDagger;

import com.alvatia.Order.OrderFlowApiCaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CNetworkModule_ProvideOrderApiCaller$app_clientReleaseFactory implements Factory<OrderFlowApiCaller> {
  private final CNetworkModule module;

  public CNetworkModule_ProvideOrderApiCaller$app_clientReleaseFactory(CNetworkModule module) {
    this.module = module;
  }

  @Override
  public OrderFlowApiCaller get() {
    // The factory holds only the module, so get has no inputs to resolve and simply delegates. A
    // null return becomes a NullPointerException with the non-@Nullable message.
    return Preconditions.checkNotNull(
        module.provideOrderApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideOrderApiCaller$app_clientReleaseFactory create(
      CNetworkModule module) {
    return new CNetworkModule_ProvideOrderApiCaller$app_clientReleaseFactory(module);
  }

  /**
   * Same delegation and null check as get, for callers that pass the module instance themselves.
   */
  public static OrderFlowApiCaller proxyProvideOrderApiCaller$app_clientRelease(
      CNetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOrderApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
