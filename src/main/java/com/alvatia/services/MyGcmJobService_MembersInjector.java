/*
 * Sets the jobManager field of a MyGcmJobService from a JobManager provider, for Dagger's
 * MembersInjector contract. injectMembers takes one JobManager per call and hands it to the static
 * injectJobManager, which other code can also call with a JobManager it already holds.
 */
package com.alvatia.services;

import com.birbit.android.jobqueue.JobManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGcmJobService_MembersInjector implements MembersInjector<MyGcmJobService> {
  private final Provider<JobManager> jobManagerProvider;

  public MyGcmJobService_MembersInjector(Provider<JobManager> jobManagerProvider) {
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<MyGcmJobService> create(Provider<JobManager> jobManagerProvider) {
    return new MyGcmJobService_MembersInjector(jobManagerProvider);
  }

  @Override
  public void injectMembers(MyGcmJobService instance) {
    injectJobManager(instance, jobManagerProvider.get());
  }

  public static void injectJobManager(MyGcmJobService instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }
}
