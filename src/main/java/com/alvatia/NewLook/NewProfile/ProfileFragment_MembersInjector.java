package com.alvatia.NewLook.NewProfile;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public ProfileFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<PreferencesManager> pmProvider) {
    return new ProfileFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(ProfileFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
