/*
 * Sets the pm and mProductClient fields on a CardUtils instance from two Providers, in that order,
 * each time injectMembers is called.
 */
package com.alvatia.SmartCard;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardUtils_MembersInjector implements MembersInjector<CardUtils> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public CardUtils_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  /**
   * Equivalent to the constructor. Both only keep the Provider references and request nothing
   * until injection.
   */
  public static MembersInjector<CardUtils> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new CardUtils_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(CardUtils instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  /**
   * Assigns without a null check. Because the field is accessed directly, pm in CardUtils must
   * stay non-private.
   */
  public static void injectPm(CardUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(CardUtils instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
