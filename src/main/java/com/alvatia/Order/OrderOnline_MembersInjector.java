/*
 * Sets mProductClient, pm and userClient on an OrderOnline from three providers kept since
 * construction. injectMembers calls get() on each once, in that order, and writes the value
 * through the matching public static setter. The setters need these fields to be reachable from
 * com.alvatia.Order.
 */
package com.alvatia.Order;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderOnline_MembersInjector implements MembersInjector<OrderOnline> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  /**
   * Parameter order here is product client, preferences, user client; since each provider has a
   * distinct type argument, a swapped argument fails to compile rather than injecting the wrong
   * object.
   */
  public OrderOnline_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider, Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<OrderOnline> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    return new OrderOnline_MembersInjector(mProductClientProvider, pmProvider, userClientProvider);
  }

  @Override
  public void injectMembers(OrderOnline instance) {
    // A throwing get() leaves every field injected before it set and every field after it
    // unchanged.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectMProductClient(OrderOnline instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(OrderOnline instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Overwrites userClient unconditionally, so a second injection replaces the earlier value.
   */
  public static void injectUserClient(OrderOnline instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
