/*
 * Sets a ProductClient, a UserClient and a preferences manager on a PhoneNoValidationRepository,
 * using the same three provider types and injection order as EnterNumberRepo_MembersInjector.
 * Providers are stored at construction and only read inside injectMembers, one get per field. The
 * values therefore reflect the bindings at injection time rather than when the injector was built.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNoValidationRepository_MembersInjector implements MembersInjector<PhoneNoValidationRepository> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public PhoneNoValidationRepository_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<PhoneNoValidationRepository> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new PhoneNoValidationRepository_MembersInjector(mProductClientProvider, userClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(PhoneNoValidationRepository instance) {
    // The order is product client, user client, then preferences. A null from any provider is
    // written as it is, since no setter checks its argument.
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(PhoneNoValidationRepository instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(PhoneNoValidationRepository instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  /**
   * Can also be called on its own to set or replace pm without any provider.
   */
  public static void injectPm(PhoneNoValidationRepository instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
