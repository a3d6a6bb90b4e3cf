/*
 * Sets the preferences field of a VerificationActivity for Dagger. Each injectMembers call asks
 * the provider kept since construction for a value and passes it to injectPm, which assigns it
 * directly and overwrites any earlier value.
 */
package com.alvatia.Verification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationActivity_MembersInjector implements MembersInjector<VerificationActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public VerificationActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<VerificationActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new VerificationActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(VerificationActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
