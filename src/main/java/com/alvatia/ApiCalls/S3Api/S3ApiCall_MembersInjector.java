package com.alvatia.ApiCalls.S3Api;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class S3ApiCall_MembersInjector implements MembersInjector<S3ApiCall> {
  private final Provider<ProductClient> mProductClientProvider;

  public S3ApiCall_MembersInjector(Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<S3ApiCall> create(Provider<ProductClient> mProductClientProvider) {
    return new S3ApiCall_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(S3ApiCall instance) {
    // Fetches a client from the provider on every call. Reuse across instances depends entirely on
    // how that provider is scoped.
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMProductClient(S3ApiCall instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
