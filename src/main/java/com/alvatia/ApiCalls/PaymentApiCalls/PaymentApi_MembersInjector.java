package com.alvatia.ApiCalls.PaymentApiCalls;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the client fields of an existing PaymentApi instead of building one. The fields must not
 * be private, because this class assigns them directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentApi_MembersInjector implements MembersInjector<PaymentApi> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  public PaymentApi_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<PaymentApi> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    return new PaymentApi_MembersInjector(mProductClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(PaymentApi instance) {
    // Each call asks both providers again, so sharing depends on their scope. If the second get
    // fails, the first field stays set.
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  // Stores the argument as is, null included, so callers can set the field without a provider.
  public static void injectMProductClient(PaymentApi instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(PaymentApi instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
