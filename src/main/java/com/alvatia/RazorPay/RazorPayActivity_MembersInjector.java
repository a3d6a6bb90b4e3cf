/*
 * Supplies a RazorPayActivity with a ProductClient and a PreferencesManager. The constructor or
 * create captures the providers once, and injectMembers later copies one value from each into
 * mProductClient and pm. The two static inject methods assign either field directly from a value
 * passed in.
 */
package com.alvatia.RazorPay;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RazorPayActivity_MembersInjector implements MembersInjector<RazorPayActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public RazorPayActivity_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<RazorPayActivity> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new RazorPayActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  /**
   * The instance is not checked for null, so passing null throws NullPointerException after the
   * ProductClient has already been fetched.
   */
  @Override
  public void injectMembers(RazorPayActivity instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.pm = pmProvider.get();
  }

  public static void injectMProductClient(
      RazorPayActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(RazorPayActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
