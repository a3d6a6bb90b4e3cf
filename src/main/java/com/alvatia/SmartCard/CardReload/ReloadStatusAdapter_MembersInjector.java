/*
 * Injects a ReloadStatusAdapter with a ProductClient and a UserClient. Unlike the activity
 * injectors here, it takes no PreferencesManager.
 */
package com.alvatia.SmartCard.CardReload;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReloadStatusAdapter_MembersInjector
    implements MembersInjector<ReloadStatusAdapter> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  public ReloadStatusAdapter_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<ReloadStatusAdapter> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    return new ReloadStatusAdapter_MembersInjector(mProductClientProvider, userClientProvider);
  }

  /**
   * Each call fetches a value from both Providers, the ProductClient first, and stores it directly
   * into the adapter's fields, replacing earlier values.
   */
  @Override
  public void injectMembers(ReloadStatusAdapter instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  /**
   * Static helpers like this one write a single field and do not touch the Providers, so they work
   * without an injector instance.
   */
  public static void injectMProductClient(
      ReloadStatusAdapter instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(ReloadStatusAdapter instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
