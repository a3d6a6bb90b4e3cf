package com.alvatia.AppWiseUtis;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppWise_MembersInjector implements MembersInjector<AppWise> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public AppWise_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<AppWise> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new AppWise_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(AppWise instance) {
    // Assignment follows the order written here. A failure in the second provider leaves the first
    // field set and the second unchanged.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(AppWise instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(AppWise instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
