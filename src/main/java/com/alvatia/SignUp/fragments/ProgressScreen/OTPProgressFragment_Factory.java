/*
 * Builds ready-to-use OTPProgressFragment objects. get constructs a fresh fragment with its
 * no-argument constructor, then fills mProductClient and pm by calling the static setters of
 * OTPProgressFragment_MembersInjector, so both classes depend on the same field names.
 */
package com.alvatia.SignUp.fragments.ProgressScreen;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OTPProgressFragment_Factory implements Factory<OTPProgressFragment> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public OTPProgressFragment_Factory(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public OTPProgressFragment get() {
    OTPProgressFragment instance = new OTPProgressFragment();
    OTPProgressFragment_MembersInjector.injectMProductClient(
        instance, mProductClientProvider.get());
    OTPProgressFragment_MembersInjector.injectPm(instance, pmProvider.get());
    return instance;
  }

  public static OTPProgressFragment_Factory create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new OTPProgressFragment_Factory(mProductClientProvider, pmProvider);
  }

  /**
   * Skips injection, so mProductClient and pm keep whatever the fragment's own constructor left in
   * them.
   */
  public static OTPProgressFragment newOTPProgressFragment() {
    return new OTPProgressFragment();
  }
}
