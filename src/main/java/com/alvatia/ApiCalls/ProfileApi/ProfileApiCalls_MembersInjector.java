package com.alvatia.ApiCalls.ProfileApi;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileApiCalls_MembersInjector implements MembersInjector<ProfileApiCalls> {
  private final Provider<ProductClient> mProductClientProvider;

  public ProfileApiCalls_MembersInjector(Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<ProfileApiCalls> create(
      Provider<ProductClient> mProductClientProvider) {
    return new ProfileApiCalls_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(ProfileApiCalls instance) {
    // A null instance fails here with NullPointerException, after the provider has already been
    // asked.
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMProductClient(ProfileApiCalls instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
