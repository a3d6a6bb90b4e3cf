package com.alvatia.AppWiseUtis.Location;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationIntentServices_MembersInjector implements MembersInjector<LocationIntentServices> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public LocationIntentServices_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<LocationIntentServices> create(
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new LocationIntentServices_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(LocationIntentServices instance) {
    // Calling this again asks both providers anew. Whether the objects stay the same depends on
    // provider scope.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(LocationIntentServices instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  // Stores whatever is passed, null included, with no check.
  public static void injectMProductClient(LocationIntentServices instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
