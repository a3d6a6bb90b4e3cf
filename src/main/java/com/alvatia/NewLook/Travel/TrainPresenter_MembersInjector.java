package com.alvatia.NewLook.Travel;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainPresenter_MembersInjector implements MembersInjector<TrainPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public TrainPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<TrainPresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new TrainPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(TrainPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(TrainPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
