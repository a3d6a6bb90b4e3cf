/*
 * Supplies a ReloadActivity with its PreferencesManager and ProductClient by assigning the pm and
 * mProductClient fields from two held Providers.
 */
package com.alvatia.SmartCard.CardReload;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReloadActivity_MembersInjector implements MembersInjector<ReloadActivity> {
  /**
   * The constructor only stores this Provider. No value is requested until injectMembers runs.
   */
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public ReloadActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<ReloadActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new ReloadActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  /**
   * Sets pm first, then mProductClient, calling get() once on each Provider per invocation.
   * Anything already in those fields is overwritten.
   */
  @Override
  public void injectMembers(ReloadActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  /**
   * Writes the given value without checks, so passing null clears the field.
   */
  public static void injectPm(ReloadActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(ReloadActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
