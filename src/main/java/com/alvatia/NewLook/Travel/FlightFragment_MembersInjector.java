package com.alvatia.NewLook.Travel;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlightFragment_MembersInjector implements MembersInjector<FlightFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public FlightFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<FlightFragment> create(Provider<PreferencesManager> pmProvider) {
    return new FlightFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(FlightFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(FlightFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
