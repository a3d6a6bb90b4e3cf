/*
 * Sets the preferences field of a ContactDetailFragment through Dagger's MembersInjector, taking
 * one value from the stored provider on each injectMembers call.
 */
package com.alvatia.IvrCall;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailFragment_MembersInjector implements MembersInjector<ContactDetailFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public ContactDetailFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<ContactDetailFragment> create(
      Provider<PreferencesManager> pmProvider) {
    return new ContactDetailFragment_MembersInjector(pmProvider);}

  /**
   * The provider's value is written as is, with no null check, replacing any value the fragment
   * already held.
   */
  @Override
  public void injectMembers(ContactDetailFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(ContactDetailFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
