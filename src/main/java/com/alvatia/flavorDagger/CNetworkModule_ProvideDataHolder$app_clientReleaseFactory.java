package com.alvatia.flavorDagger;

import com.alvatia.NewLook.ClientDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CNetworkModule_ProvideDataHolder$app_clientReleaseFactory implements Factory<ClientDataHolder> {
  private final CNetworkModule module;

  public CNetworkModule_ProvideDataHolder$app_clientReleaseFactory(CNetworkModule module) {
    this.module = module;
  }

  @Override
  public ClientDataHolder get() {
    // This class keeps no instance between calls, so each get runs the module method again. A null
    // value throws NullPointerException carrying the non-@Nullable message.
    return Preconditions.checkNotNull(
        module.provideDataHolder$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideDataHolder$app_clientReleaseFactory create(
      CNetworkModule module) {
    return new CNetworkModule_ProvideDataHolder$app_clientReleaseFactory(module);
  }

  /**
   * Lets callers that already hold the module get the ClientDataHolder directly, under the same
   * non-null rule.
   */
  public static ClientDataHolder proxyProvideDataHolder$app_clientRelease(CNetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDataHolder$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
