/*
 * Gives a ContinueOrSkip its preferences field. Each time injectMembers runs, it calls get() on
 * the provider kept since construction and passes the value to injectPm, which writes the field
 * directly.
 */
package com.alvatia.Verification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContinueOrSkip_MembersInjector implements MembersInjector<ContinueOrSkip> {
  private final Provider<PreferencesManager> pmProvider;

  public ContinueOrSkip_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<ContinueOrSkip> create(
      Provider<PreferencesManager> pmProvider) {
    return new ContinueOrSkip_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(ContinueOrSkip instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Overwrites any value already in the field.
   */
  public static void injectPm(ContinueOrSkip instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
