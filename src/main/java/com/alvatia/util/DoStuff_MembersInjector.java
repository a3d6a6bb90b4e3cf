/*
 * Supplies the mProductClient field of a DoStuff from a ProductClient provider, under Dagger's
 * MembersInjector contract.
 */
package com.alvatia.util;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoStuff_MembersInjector implements MembersInjector<DoStuff> {
  private final Provider<ProductClient> mProductClientProvider;

  public DoStuff_MembersInjector(Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<DoStuff> create(Provider<ProductClient> mProductClientProvider) {
    return new DoStuff_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(DoStuff instance) {
    // A value is requested from the provider on each injection; whether it is the same client each
    // time depends on how that provider is bound.
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMProductClient(DoStuff instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
