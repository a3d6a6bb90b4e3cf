/*
 * Fills the product client and preferences fields of an OnClicksUtils through Dagger.
 * injectMembers asks each provider stored at construction for a value and hands it to a static
 * setter that assigns the field directly. Both providers are reused for every instance injected.
 */
package com.alvatia.Verification;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnClicksUtils_MembersInjector implements MembersInjector<OnClicksUtils> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public OnClicksUtils_MembersInjector(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<OnClicksUtils> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new OnClicksUtils_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(OnClicksUtils instance) {
    // The product client is set first, then the preferences. If the second get() throws, the first
    // field is already set.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(OnClicksUtils instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(OnClicksUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
