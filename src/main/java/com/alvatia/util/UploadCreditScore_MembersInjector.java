/*
 * Fills both injected fields of an UploadCreditScore, mProductClient and pm, each from its own
 * provider. injectMembers sets the client first and then pm, pulling values on every call, and the
 * static helpers can set one field at a time.
 */
package com.alvatia.util;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadCreditScore_MembersInjector implements MembersInjector<UploadCreditScore> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public UploadCreditScore_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<UploadCreditScore> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new UploadCreditScore_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(UploadCreditScore instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    // Order matters on failure: if pmProvider throws here, the client is already assigned but pm
    // keeps its previous value.
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(UploadCreditScore instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(UploadCreditScore instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
