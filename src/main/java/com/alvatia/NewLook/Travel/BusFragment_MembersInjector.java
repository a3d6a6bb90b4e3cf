package com.alvatia.NewLook.Travel;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusFragment_MembersInjector implements MembersInjector<BusFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public BusFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<BusFragment> create(Provider<PreferencesManager> pmProvider) {
    return new BusFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(BusFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(BusFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
