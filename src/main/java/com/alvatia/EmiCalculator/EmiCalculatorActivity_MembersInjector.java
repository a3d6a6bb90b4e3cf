/*
 * Fills the product client and preferences fields of an EmiCalculatorActivity under Dagger's
 * MembersInjector contract. Both providers are kept from construction, injectMembers reads one
 * value from each, and the static setters can also be called on their own.
 */
package com.alvatia.EmiCalculator;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmiCalculatorActivity_MembersInjector implements MembersInjector<EmiCalculatorActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public EmiCalculatorActivity_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<EmiCalculatorActivity> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new EmiCalculatorActivity_MembersInjector(mProductClientProvider, pmProvider);}

  /**
   * Every call queries both providers again and assigns the client before the preferences,
   * overwriting existing values; a null instance throws NullPointerException at the first
   * assignment.
   */
  @Override
  public void injectMembers(EmiCalculatorActivity instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(EmiCalculatorActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(EmiCalculatorActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
