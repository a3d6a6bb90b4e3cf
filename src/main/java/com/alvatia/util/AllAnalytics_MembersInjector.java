/*
 * Injects the two fields an AllAnalytics needs, pm and mProductClient, each from its own provider.
 * injectMembers sets pm first and then mProductClient, drawing a value from each provider on every
 * call, and the static inject methods let either field be set alone.
 */
package com.alvatia.util;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllAnalytics_MembersInjector implements MembersInjector<AllAnalytics> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public AllAnalytics_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<AllAnalytics> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new AllAnalytics_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(AllAnalytics instance) {
    injectPm(instance, pmProvider.get());
    // Runs after pm is set, so if this provider throws, the instance keeps the new pm but gets no
    // client.
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(AllAnalytics instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(AllAnalytics instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
