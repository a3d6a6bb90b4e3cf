/*
 * Wires a CompletedCreditFragment with a PreferencesManager and a ProductClient. The constructor
 * keeps one Provider per dependency. injectMembers asks each provider for a value and passes it to
 * the static setter that assigns the fragment field, preferences first, then the client.
 */
package com.alvatia.Verification.fragments;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedCreditFragment_MembersInjector implements MembersInjector<CompletedCreditFragment> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public CompletedCreditFragment_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<CompletedCreditFragment> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new CompletedCreditFragment_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(CompletedCreditFragment instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(CompletedCreditFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Can be used on its own, for example to give the fragment a different client without going
   * through the providers.
   */
  public static void injectMProductClient(CompletedCreditFragment instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
