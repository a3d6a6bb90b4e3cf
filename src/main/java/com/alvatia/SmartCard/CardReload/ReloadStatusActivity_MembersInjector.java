/*
 * Fills a ReloadStatusActivity's pm, mProductClient and uClient fields from three Providers. The
 * constructor and create only store the Providers. Values are requested later, one get() per
 * Provider each time injectMembers runs, in the order pm, mProductClient, uClient. Each static
 * setter writes one field with no checks and can be called on its own.
 */
package com.alvatia.SmartCard.CardReload;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReloadStatusActivity_MembersInjector
    implements MembersInjector<ReloadStatusActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> uClientProvider;

  public ReloadStatusActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.uClientProvider = uClientProvider;
  }

  public static MembersInjector<ReloadStatusActivity> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    return new ReloadStatusActivity_MembersInjector(
        pmProvider, mProductClientProvider, uClientProvider);
  }

  @Override
  public void injectMembers(ReloadStatusActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectUClient(instance, uClientProvider.get());
  }

  public static void injectPm(ReloadStatusActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      ReloadStatusActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  /**
   * The field is named uClient here, unlike userClient in ProfessionFragement and
   * ReloadStatusAdapter, so each injector must use its own target's field name.
   */
  public static void injectUClient(ReloadStatusActivity instance, UserClient uClient) {
    instance.uClient = uClient;
  }
}
