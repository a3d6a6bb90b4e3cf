package com.alvatia.NewLook.Travel;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainFragment_MembersInjector implements MembersInjector<TrainFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public TrainFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<TrainFragment> create(Provider<PreferencesManager> pmProvider) {
    return new TrainFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(TrainFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(TrainFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
