package com.alvatia.NewLook.Movie;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieActivity_MembersInjector implements MembersInjector<MovieActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public MovieActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<MovieActivity> create(Provider<PreferencesManager> pmProvider) {
    return new MovieActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(MovieActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(MovieActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
