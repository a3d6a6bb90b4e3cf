/*
 * Builds a ChatMessageUtils by constructor injection: each get call pulls a JobManager from the
 * stored provider and passes it to a new ChatMessageUtils, so this factory caches no instance.
 */
package com.alvatia.util;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMessageUtils_Factory implements Factory<ChatMessageUtils> {
  private final Provider<JobManager> mJobManagerProvider;

  public ChatMessageUtils_Factory(Provider<JobManager> mJobManagerProvider) {
    this.mJobManagerProvider = mJobManagerProvider;
  }

  @Override
  public ChatMessageUtils get() {
    return new ChatMessageUtils(mJobManagerProvider.get());
  }

  public static ChatMessageUtils_Factory create(Provider<JobManager> mJobManagerProvider) {
    return new ChatMessageUtils_Factory(mJobManagerProvider);
  }
}
