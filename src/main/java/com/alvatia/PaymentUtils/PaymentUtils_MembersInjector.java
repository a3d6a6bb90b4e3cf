/*
 * Fills the mProductClient field of a PaymentUtils object with a UserClient taken from a
 * javax.inject Provider, either through the MembersInjector interface or through a static setter
 * that takes the value directly.
 */
package com.alvatia.PaymentUtils;

import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentUtils_MembersInjector implements MembersInjector<PaymentUtils> {
  /**
   * The injector holds no client itself; it asks this provider for one each time injectMembers
   * runs.
   */
  private final Provider<UserClient> mProductClientProvider;

  public PaymentUtils_MembersInjector(Provider<UserClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<PaymentUtils> create(
      Provider<UserClient> mProductClientProvider) {
    return new PaymentUtils_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(PaymentUtils instance) {
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectMProductClient(PaymentUtils instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
