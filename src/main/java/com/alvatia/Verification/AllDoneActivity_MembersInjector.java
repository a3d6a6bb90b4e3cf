/*
 * Sets the single preferences field of an AllDoneActivity. It calls get() on the provider stored
 * at construction and assigns the result through injectPm, which a caller can also use directly
 * with a value of its own.
 */
package com.alvatia.Verification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllDoneActivity_MembersInjector implements MembersInjector<AllDoneActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public AllDoneActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<AllDoneActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new AllDoneActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(AllDoneActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(AllDoneActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
