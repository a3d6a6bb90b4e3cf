/*
 * Injects pm into a PaymentSelectionActivity by calling get() once on the held provider and
 * writing the result through the static setter.
 */
package com.alvatia.NewOrder.PaymentSelection;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSelectionActivity_MembersInjector implements MembersInjector<PaymentSelectionActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public PaymentSelectionActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<PaymentSelectionActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new PaymentSelectionActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(PaymentSelectionActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Assigns the value as given, with no null check, replacing whatever pm held before.
   */
  public static void injectPm(PaymentSelectionActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
