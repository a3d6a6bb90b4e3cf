package com.alvatia.NewLook.Movie;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoviePresenter_MembersInjector implements MembersInjector<MoviePresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public MoviePresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<MoviePresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new MoviePresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(MoviePresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(MoviePresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
