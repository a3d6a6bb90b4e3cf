/*
 * Sets the single pm field of an OrderTabActivity, taking a fresh get() from the held provider on
 * each injectMembers call.
 */
package com.alvatia.NewOrder;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTabActivity_MembersInjector implements MembersInjector<OrderTabActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public OrderTabActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<OrderTabActivity> create(Provider<PreferencesManager> pmProvider) {
    return new OrderTabActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(OrderTabActivity instance) {
    // Whether repeated calls share one PreferencesManager depends on how the provider was bound,
    // not on this class.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(OrderTabActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
