/*
 * Injects a DetailDocumentPreview's pm and mProductClient from two Providers kept since
 * construction; nothing is read from them until injectMembers runs. The static injectPm and
 * injectMProductClient each assign one field from an object the caller passes.
 */
package com.alvatia.Verification.Esign.DetailPreview;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailDocumentPreview_MembersInjector implements MembersInjector<DetailDocumentPreview> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public DetailDocumentPreview_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<DetailDocumentPreview> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new DetailDocumentPreview_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(DetailDocumentPreview instance) {
    // Each call invokes get again on both providers, so injecting the same instance twice
    // reassigns both fields with whatever get returns at that point.
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(
      DetailDocumentPreview instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      DetailDocumentPreview instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
