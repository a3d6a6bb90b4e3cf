package com.alvatia.NewLook.Travel;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusPresenter_MembersInjector implements MembersInjector<BusPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public BusPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<BusPresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new BusPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(BusPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(BusPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
