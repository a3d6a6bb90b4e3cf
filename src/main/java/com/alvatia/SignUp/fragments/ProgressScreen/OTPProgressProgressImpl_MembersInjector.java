/*
 * Injects a ProductClient and a PreferencesManager into an existing OTPProgressProgressImpl by
 * writing its mProductClient and pm fields directly.
 */
package com.alvatia.SignUp.fragments.ProgressScreen;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPProgressProgressImpl_MembersInjector
    implements MembersInjector<OTPProgressProgressImpl> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public OTPProgressProgressImpl_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<OTPProgressProgressImpl> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new OTPProgressProgressImpl_MembersInjector(mProductClientProvider, pmProvider);
  }

  /**
   * Fetches the value for mProductClient before the one for pm on every call. Because the target's
   * fields are assigned from this class, renaming them or making them private stops this class
   * compiling.
   */
  @Override
  public void injectMembers(OTPProgressProgressImpl instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  /**
   * Static, so a caller holding a ProductClient can set the field without building an injector.
   */
  public static void injectMProductClient(
      OTPProgressProgressImpl instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(OTPProgressProgressImpl instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
