/*
 * Fills the mProductClient, pm and userClient fields of a ProfessionFragement through Dagger's
 * MembersInjector contract. The constructor and create only store the three Providers, which are
 * held for the injector's lifetime. Each injectMembers call asks every Provider for a value and
 * writes it straight into the matching field. The static inject methods let other code set a
 * single field from a value it already holds, without going through a Provider.
 */
package com.alvatia.SignUp.fragments.Profession;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfessionFragement_MembersInjector
    implements MembersInjector<ProfessionFragement> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  public ProfessionFragement_MembersInjector(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<ProfessionFragement> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    return new ProfessionFragement_MembersInjector(
        mProductClientProvider, pmProvider, userClientProvider);
  }

  /**
   * Pulls one value from each Provider per call, so injecting twice calls get() twice. A null
   * returned by a Provider is stored without a check.
   */
  @Override
  public void injectMembers(ProfessionFragement instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectMProductClient(
      ProfessionFragement instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(ProfessionFragement instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(ProfessionFragement instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
