package com.alvatia.NewLook.NewProfile;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public ProfilePresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<ProfilePresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new ProfilePresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(ProfilePresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
