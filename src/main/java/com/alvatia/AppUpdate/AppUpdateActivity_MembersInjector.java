package com.alvatia.AppUpdate;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public AppUpdateActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<AppUpdateActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new AppUpdateActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(AppUpdateActivity instance) {
    // The preferences field is set before the client. If the client provider throws, the
    // preferences field is already set.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(AppUpdateActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  // Writes the value unchecked, so a null argument overwrites the field with null.
  public static void injectMProductClient(AppUpdateActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
