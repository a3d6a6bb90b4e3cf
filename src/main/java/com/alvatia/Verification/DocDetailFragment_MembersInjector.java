/*
 * Supplies a DocDetailFragment's preferences field for Dagger. The provider passed at construction
 * is asked for a value on every injectMembers call, and injectPm writes that value straight into
 * the field, overwriting what was there.
 */
package com.alvatia.Verification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocDetailFragment_MembersInjector implements MembersInjector<DocDetailFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public DocDetailFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<DocDetailFragment> create(
      Provider<PreferencesManager> pmProvider) {
    return new DocDetailFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(DocDetailFragment instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(DocDetailFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
