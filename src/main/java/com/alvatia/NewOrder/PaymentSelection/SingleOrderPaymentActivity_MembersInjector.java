/*
 * Sets three fields of a SingleOrderPaymentActivity, mProductClient, userClient and pm, from
 * providers fixed at construction. injectMembers calls get() on each provider in that order and
 * writes each result through its own public static setter, which can also be used alone. Nothing
 * is cached, so each injectMembers call asks every provider again.
 */
package com.alvatia.NewOrder.PaymentSelection;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleOrderPaymentActivity_MembersInjector implements MembersInjector<SingleOrderPaymentActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  /**
   * Providers are stored without null checks; a null one surfaces only as NullPointerException
   * inside injectMembers. Each has a distinct type argument, so passing them in the wrong order
   * does not compile.
   */
  public SingleOrderPaymentActivity_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<SingleOrderPaymentActivity> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new SingleOrderPaymentActivity_MembersInjector(mProductClientProvider, userClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(SingleOrderPaymentActivity instance) {
    // A failing get() stops injection at that point: earlier fields keep their new values and
    // later ones are left untouched.
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(SingleOrderPaymentActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(SingleOrderPaymentActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(SingleOrderPaymentActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
