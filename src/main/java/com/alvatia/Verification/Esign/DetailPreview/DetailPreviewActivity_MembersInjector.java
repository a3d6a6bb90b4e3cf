/*
 * Populates a DetailPreviewActivity's pm and mProductClient fields. The constructor and create
 * only store the two Providers. injectMembers pulls one value from each, pm before mProductClient,
 * and writes them onto the instance, while injectPm and injectMProductClient each assign a single
 * value given by the caller.
 */
package com.alvatia.Verification.Esign.DetailPreview;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailPreviewActivity_MembersInjector implements MembersInjector<DetailPreviewActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public DetailPreviewActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<DetailPreviewActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new DetailPreviewActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(DetailPreviewActivity instance) {
    // If pmProvider.get throws, mProductClient is neither fetched nor assigned, since the steps
    // run strictly in sequence.
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(
      DetailPreviewActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      DetailPreviewActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
