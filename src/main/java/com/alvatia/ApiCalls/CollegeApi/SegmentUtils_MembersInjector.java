package com.alvatia.ApiCalls.CollegeApi;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SegmentUtils_MembersInjector implements MembersInjector<SegmentUtils> {
  private final Provider<PreferencesManager> pmProvider;

  public SegmentUtils_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<SegmentUtils> create(Provider<PreferencesManager> pmProvider) {
    return new SegmentUtils_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(SegmentUtils instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(SegmentUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
