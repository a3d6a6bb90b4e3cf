/*
 * Injects the preferences field of a DocInstructionDialogFragment. injectMembers pulls one value
 * from the provider held since construction and passes it to injectPm, the static setter that also
 * lets a caller assign the field without a provider.
 */
package com.alvatia.Verification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocInstructionDialogFragment_MembersInjector implements MembersInjector<DocInstructionDialogFragment> {
  private final Provider<PreferencesManager> pmProvider;

  public DocInstructionDialogFragment_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<DocInstructionDialogFragment> create(
      Provider<PreferencesManager> pmProvider) {
    return new DocInstructionDialogFragment_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(DocInstructionDialogFragment instance) {
    // A null instance throws NullPointerException only after get() has run.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(DocInstructionDialogFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
