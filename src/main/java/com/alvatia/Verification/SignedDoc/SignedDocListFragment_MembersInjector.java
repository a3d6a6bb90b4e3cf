/*
 * Supplies a SignedDocListFragment with its one dependency, a PreferencesManager: injectMembers
 * fetches it from the stored Provider and assigns it to the fragment's pm field.
 */
package com.alvatia.Verification.SignedDoc;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignedDocListFragment_MembersInjector implements MembersInjector<SignedDocListFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public SignedDocListFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<SignedDocListFragment> create(
      Provider<PreferencesManager> pmProvider) {
    return new SignedDocListFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(SignedDocListFragment instance) {
    // Calling injectMembers again reads the provider again and replaces the field.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(SignedDocListFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
