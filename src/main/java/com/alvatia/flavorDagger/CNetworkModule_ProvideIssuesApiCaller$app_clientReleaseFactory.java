package com.alvatia.flavorDagger;

import com.alvatia.NewLook.IssueCenter.IssueApiCaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CNetworkModule_ProvideIssuesApiCaller$app_clientReleaseFactory implements Factory<IssueApiCaller> {
  private final CNetworkModule module;

  public CNetworkModule_ProvideIssuesApiCaller$app_clientReleaseFactory(CNetworkModule module) {
    this.module = module;
  }

  @Override
  public IssueApiCaller get() {
    // Nothing is stored between calls, so repeated get calls repeat the module call. A null result
    // throws NullPointerException here instead of reaching whatever injected the caller.
    return Preconditions.checkNotNull(
        module.provideIssuesApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CNetworkModule_ProvideIssuesApiCaller$app_clientReleaseFactory create(
      CNetworkModule module) {
    return new CNetworkModule_ProvideIssuesApiCaller$app_clientReleaseFactory(module);
  }

  /**
   * Static path that skips the factory object but applies the same null check to the module's
   * result.
   */
  public static IssueApiCaller proxyProvideIssuesApiCaller$app_clientRelease(CNetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIssuesApiCaller$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
