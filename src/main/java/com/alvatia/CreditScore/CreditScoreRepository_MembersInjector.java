/*
 * Fills three fields of a CreditScoreRepository, a ProductClient, a UserClient and a
 * PreferencesManager, through Dagger's MembersInjector interface. The constructor, or create,
 * keeps one provider per field. injectMembers draws a value from each in turn and routes it to a
 * static setter that assigns the field directly, so the fields must be visible from this package.
 */
package com.alvatia.CreditScore;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditScoreRepository_MembersInjector
    implements MembersInjector<CreditScoreRepository> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public CreditScoreRepository_MembersInjector(
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CreditScoreRepository> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new CreditScoreRepository_MembersInjector(
        mProductClientProvider, userClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(CreditScoreRepository instance) {
    // Assignment runs mProductClient, then userClient, then pm; if a provider throws, the fields
    // after it keep whatever they held before.
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(
      CreditScoreRepository instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  /**
   * Each setter replaces any existing value, so injecting twice leaves the latest provider
   * results.
   */
  public static void injectUserClient(CreditScoreRepository instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(CreditScoreRepository instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
