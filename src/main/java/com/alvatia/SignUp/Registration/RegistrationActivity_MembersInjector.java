/*
 * Writes the preferences manager into a RegistrationActivity. The value comes from the provider
 * passed at construction, but only when injectMembers is called, so it is resolved at injection
 * time rather than when the injector is made.
 */
package com.alvatia.SignUp.Registration;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public RegistrationActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new RegistrationActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Can be used on its own to set or replace the field without a provider.
   */
  public static void injectPm(RegistrationActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
