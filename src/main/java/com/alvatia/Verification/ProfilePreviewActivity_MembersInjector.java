/*
 * Injects the preferences and product client fields of a ProfilePreviewActivity. injectMembers
 * fetches a value from each provider stored at construction and passes it to the static setter for
 * that field. The providers are shared by every instance this injector handles.
 */
package com.alvatia.Verification;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePreviewActivity_MembersInjector implements MembersInjector<ProfilePreviewActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public ProfilePreviewActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<ProfilePreviewActivity> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new ProfilePreviewActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(ProfilePreviewActivity instance) {
    // Preferences is set before the product client. A null instance throws NullPointerException at
    // the first assignment, after one get() has already run.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(ProfilePreviewActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(ProfilePreviewActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
