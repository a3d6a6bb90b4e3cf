package com.alvatia.ApiCalls.PaymentApi;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentApiCalls_MembersInjector implements MembersInjector<PaymentApiCalls> {
  private final Provider<ProductClient> mProductClientProvider;

  public PaymentApiCalls_MembersInjector(Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<PaymentApiCalls> create(
      Provider<ProductClient> mProductClientProvider) {
    return new PaymentApiCalls_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(PaymentApiCalls instance) {
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMProductClient(PaymentApiCalls instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
