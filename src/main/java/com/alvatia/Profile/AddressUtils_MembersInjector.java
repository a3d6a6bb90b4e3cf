/*
 * Wires an AddressUtils object with a ProductClient and a UserClient, each drawn from its own
 * provider. The injector stores only the providers; injectMembers pulls one value from each and
 * writes mProductClient, then userClient. The static inject methods write a single field from a
 * value the caller already has.
 */
package com.alvatia.Profile;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressUtils_MembersInjector implements MembersInjector<AddressUtils> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  public AddressUtils_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<AddressUtils> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    return new AddressUtils_MembersInjector(mProductClientProvider, userClientProvider);
  }

  @Override
  public void injectMembers(AddressUtils instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.userClient = userClientProvider.get();
  }

  public static void injectMProductClient(AddressUtils instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  /**
   * Like injectMProductClient, this bypasses the providers entirely, so one field can be set
   * without touching the other.
   */
  public static void injectUserClient(AddressUtils instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
