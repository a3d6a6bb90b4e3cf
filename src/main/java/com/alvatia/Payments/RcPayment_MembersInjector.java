/*
 * Sets the pm and mProductClient fields of an RcPayment object from two providers held since
 * construction. create is a static factory that does the same as the constructor, and the static
 * inject methods each set one field from a given value without using any provider.
 */
package com.alvatia.Payments;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RcPayment_MembersInjector implements MembersInjector<RcPayment> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public RcPayment_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<RcPayment> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new RcPayment_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(RcPayment instance) {
    // pm is fetched and assigned before mProductClient, so if the second provider's get throws,
    // the instance is left with pm set and mProductClient unchanged.
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(RcPayment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(RcPayment instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
