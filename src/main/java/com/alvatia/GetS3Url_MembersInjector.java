package com.alvatia;

import android.content.Context;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetS3Url_MembersInjector implements MembersInjector<GetS3Url> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<Context> contextProvider;

  public GetS3Url_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<Context> contextProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GetS3Url> create(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<Context> contextProvider) {
    return new GetS3Url_MembersInjector(mProductClientProvider, pmProvider, contextProvider);
  }

  @Override
  public void injectMembers(GetS3Url instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectMProductClient(GetS3Url instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(GetS3Url instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectContext(GetS3Url instance, Context context) {
    instance.context = context;
  }
}
