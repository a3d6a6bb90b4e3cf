/*
 * Injects pm and an mProductClient of type ProductClient into a CardReloadActivity through
 * Dagger's MembersInjector interface. Both providers are fixed at construction. Every
 * injectMembers call draws a value from each and writes it through the matching static setter.
 */
package com.alvatia.CardStatement.CardReload;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardReloadActivity_MembersInjector
    implements MembersInjector<CardReloadActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public CardReloadActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<CardReloadActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new CardReloadActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(CardReloadActivity instance) {
    // Each call queries the providers again, so whether the same objects are reused depends on how
    // the providers are bound.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(CardReloadActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      CardReloadActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
