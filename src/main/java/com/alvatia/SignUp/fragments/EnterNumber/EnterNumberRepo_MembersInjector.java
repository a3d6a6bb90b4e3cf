/*
 * Supplies an EnterNumberRepo with a ProductClient, a UserClient and a preferences manager. The
 * constructor keeps the three providers. injectMembers gets one value from each, in the order
 * product client, user client, preferences, and hands it to the matching static setter, which
 * assigns the field directly. Because the setters are public and static, a caller can fill a
 * single field without building the injector.
 */
package com.alvatia.SignUp.fragments.EnterNumber;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNumberRepo_MembersInjector implements MembersInjector<EnterNumberRepo> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public EnterNumberRepo_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<EnterNumberRepo> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new EnterNumberRepo_MembersInjector(mProductClientProvider, userClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(EnterNumberRepo instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    // Two client types are injected side by side: the ProductClient goes to mProductClient and the
    // UserClient goes to userClient.
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(EnterNumberRepo instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(EnterNumberRepo instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(EnterNumberRepo instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
