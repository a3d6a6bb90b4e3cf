/*
 * Sets the mProductClient and pm fields of a LoanDetailActivity from two Providers kept since
 * construction. Each injectMembers call asks each provider once for a value through get() and
 * passes it to the matching static setter, product client first. The setters are public and
 * static, so a caller that already holds a value can set one field without any provider.
 */
package com.alvatia.NewOrder.LoanDetail;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoanDetailActivity_MembersInjector implements MembersInjector<LoanDetailActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public LoanDetailActivity_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<LoanDetailActivity> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new LoanDetailActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(LoanDetailActivity instance) {
    // If mProductClientProvider.get() throws, neither field is set; if pmProvider.get() throws,
    // mProductClient has already been assigned and stays so.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(LoanDetailActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(LoanDetailActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
