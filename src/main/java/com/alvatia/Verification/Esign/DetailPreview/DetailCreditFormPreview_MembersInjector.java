/*
 * Supplies a DetailCreditFormPreview with its pm and mProductClient fields, where mProductClient
 * is typed as ProductClient. injectMembers calls get on each stored Provider, pm first, and
 * assigns the results. injectPm and injectMProductClient each write one field from a given object,
 * with no provider involved.
 */
package com.alvatia.Verification.Esign.DetailPreview;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailCreditFormPreview_MembersInjector implements MembersInjector<DetailCreditFormPreview> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public DetailCreditFormPreview_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  /**
   * Arguments are passed in the constructor's order, preferences provider first; because the two
   * Provider types differ, swapping them does not compile.
   */
  public static MembersInjector<DetailCreditFormPreview> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new DetailCreditFormPreview_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(DetailCreditFormPreview instance) {
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(
      DetailCreditFormPreview instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      DetailCreditFormPreview instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
