/*
 * Fills three fields of a CardFeeActivity through Dagger. injectMembers calls get() on each stored
 * provider and passes the result to a static setter that assigns the field directly, so those
 * fields must be visible from this class. The providers are fixed when the injector is built and
 * reused for every instance it injects.
 */
package com.alvatia.SmartCard.Coupon;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardFeeActivity_MembersInjector implements MembersInjector<CardFeeActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  public CardFeeActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<CardFeeActivity> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider) {
    return new CardFeeActivity_MembersInjector(pmProvider, mProductClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(CardFeeActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectPm(CardFeeActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(CardFeeActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(CardFeeActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
