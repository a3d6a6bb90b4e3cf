/*
 * Supplies an IssueDataHolder to Dagger by calling getIssueDataHolder$app_clientRelease on the
 * held CDataHolderModule, and turns a null result into an error.
 */
package com.alvatia.flavorDagger;

import com.alvatia.NewLook.IssueCenter.IssueDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CDataHolderModule_GetIssueDataHolder$app_clientReleaseFactory implements Factory<IssueDataHolder> {
  private final CDataHolderModule module;

  public CDataHolderModule_GetIssueDataHolder$app_clientReleaseFactory(CDataHolderModule module) {
    this.module = module;
  }

  @Override
  public IssueDataHolder get() {
    // Nothing is cached here, so each get call runs the module method again. A null return makes
    // Preconditions.checkNotNull throw a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.getIssueDataHolder$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CDataHolderModule_GetIssueDataHolder$app_clientReleaseFactory create(
      CDataHolderModule module) {
    return new CDataHolderModule_GetIssueDataHolder$app_clientReleaseFactory(module);
  }

  /**
   * Static route for callers that already hold the module instance, with the same null check as
   * get.
   */
  public static IssueDataHolder proxyGetIssueDataHolder$app_clientRelease(CDataHolderModule instance) {
    return Preconditions.checkNotNull(
        instance.getIssueDataHolder$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
