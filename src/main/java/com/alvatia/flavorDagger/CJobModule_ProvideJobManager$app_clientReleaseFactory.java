package com.alvatia.flavorDagger;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CJobModule_ProvideJobManager$app_clientReleaseFactory implements Factory<JobManager> {
  private final CJobModule module;

  /**
   * Read lazily, so the Context is resolved only when get runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public CJobModule_ProvideJobManager$app_clientReleaseFactory(CJobModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobManager get() {
    // Java evaluates the argument first, so the Context provider is queried before the module
    // method runs. A failure in resolving the Context therefore comes before any JobManager is
    // built.
    return Preconditions.checkNotNull(
        module.provideJobManager$app_clientRelease(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CJobModule_ProvideJobManager$app_clientReleaseFactory create(CJobModule module,
      Provider<Context> contextProvider) {
    return new CJobModule_ProvideJobManager$app_clientReleaseFactory(module, contextProvider);
  }

  /**
   * Takes the Context directly instead of through a provider, and still throws
   * NullPointerException if the module returns null.
   */
  public static JobManager proxyProvideJobManager$app_clientRelease(CJobModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideJobManager$app_clientRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
