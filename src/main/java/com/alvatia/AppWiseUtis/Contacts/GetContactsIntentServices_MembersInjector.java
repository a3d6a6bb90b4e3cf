package com.alvatia.AppWiseUtis.Contacts;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetContactsIntentServices_MembersInjector implements MembersInjector<GetContactsIntentServices> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public GetContactsIntentServices_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<GetContactsIntentServices> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new GetContactsIntentServices_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(GetContactsIntentServices instance) {
    // The client is set before the preferences here, the reverse of the other two-field injectors.
    // A throw from the second provider leaves only the client set.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  // Lets a caller set the field directly, bypassing the providers.
  public static void injectMProductClient(GetContactsIntentServices instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(GetContactsIntentServices instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
