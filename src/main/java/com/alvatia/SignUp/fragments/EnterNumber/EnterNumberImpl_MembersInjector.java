/*
 * Sets a ProductClient and a preferences manager on an EnterNumberImpl, writing the client first
 * and then pm. Both values come from providers stored at construction and are read afresh on each
 * injectMembers call. Each static setter writes its field with no check.
 */
package com.alvatia.SignUp.fragments.EnterNumber;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNumberImpl_MembersInjector implements MembersInjector<EnterNumberImpl> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public EnterNumberImpl_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<EnterNumberImpl> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new EnterNumberImpl_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(EnterNumberImpl instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    // If the product client provider throws, this line is never reached and pm stays unset.
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(EnterNumberImpl instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(EnterNumberImpl instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
