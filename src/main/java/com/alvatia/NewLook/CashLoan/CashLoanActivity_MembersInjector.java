/*
 * Sets the PreferencesManager field of a CashLoanActivity from a Dagger Provider, so the activity
 * gets this dependency after it is built rather than through its constructor.
 */
package com.alvatia.NewLook.CashLoan;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashLoanActivity_MembersInjector implements MembersInjector<CashLoanActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public CashLoanActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CashLoanActivity> create(Provider<PreferencesManager> pmProvider) {
    return new CashLoanActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(CashLoanActivity instance) {
    // The provider is asked for a value on each call, so whether activities share one
    // PreferencesManager depends on how that binding is scoped.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(CashLoanActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
