package com.alvatia.AppWiseUtis.Sms;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsIntentServices_MembersInjector implements MembersInjector<SmsIntentServices> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public SmsIntentServices_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<SmsIntentServices> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new SmsIntentServices_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(SmsIntentServices instance) {
    // The preferences field is set first. If the client provider throws afterward, that
    // preferences value stays set.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(SmsIntentServices instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  // Writes the argument without checking it, so null is stored as given.
  public static void injectMProductClient(SmsIntentServices instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
