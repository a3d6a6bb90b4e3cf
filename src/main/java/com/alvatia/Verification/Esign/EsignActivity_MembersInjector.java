/*
 * Gives an EsignActivity its pm and mProductClient fields. The constructor or create stores two
 * Providers, and injectMembers calls get on each, pm first, then assigns the results. injectPm and
 * injectMProductClient skip the providers and set one field from the argument.
 */
package com.alvatia.Verification.Esign;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EsignActivity_MembersInjector implements MembersInjector<EsignActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public EsignActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<EsignActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new EsignActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(EsignActivity instance) {
    // A null instance throws NullPointerException only after pmProvider.get has run, and no field
    // is written.
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(EsignActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      EsignActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
