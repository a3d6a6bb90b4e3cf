/*
 * Assigns mProductClient and pm on an OTPProgressFragment that already exists. injectMembers draws
 * one value from each stored Provider per call and writes it directly into the fragment's fields,
 * so those fields must stay accessible from this package. The static setters are the same ones
 * OTPProgressFragment_Factory calls right after it constructs a fragment.
 */
package com.alvatia.SignUp.fragments.ProgressScreen;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPProgressFragment_MembersInjector
    implements MembersInjector<OTPProgressFragment> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public OTPProgressFragment_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<OTPProgressFragment> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new OTPProgressFragment_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(OTPProgressFragment instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(
      OTPProgressFragment instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(OTPProgressFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
