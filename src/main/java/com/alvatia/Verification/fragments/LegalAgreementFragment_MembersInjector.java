/*
 * Gives a LegalAgreementFragment its PreferencesManager: the Provider is stored at construction
 * and, on each injectMembers call, read once and assigned to the fragment's pm field.
 */
package com.alvatia.Verification.fragments;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegalAgreementFragment_MembersInjector implements MembersInjector<LegalAgreementFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public LegalAgreementFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<LegalAgreementFragment> create(
      Provider<PreferencesManager> pmProvider) {
    return new LegalAgreementFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(LegalAgreementFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * The assignment is direct, so pm must not be private. The method can be called alone to set pm.
   */
  public static void injectPm(LegalAgreementFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
