package com.alvatia.NewLook.dealsView;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealsPresenter_MembersInjector implements MembersInjector<DealsPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public DealsPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<DealsPresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new DealsPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(DealsPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(DealsPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
