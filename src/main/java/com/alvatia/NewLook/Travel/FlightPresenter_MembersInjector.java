package com.alvatia.NewLook.Travel;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlightPresenter_MembersInjector implements MembersInjector<FlightPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public FlightPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<FlightPresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new FlightPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(FlightPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(FlightPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
