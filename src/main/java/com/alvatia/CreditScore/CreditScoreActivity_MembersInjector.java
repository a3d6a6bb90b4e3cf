/*
 * Injects a CreditScoreActivity's uClient and pm fields through Dagger's MembersInjector
 * interface. Each injectMembers call asks the two providers kept since construction for a value
 * and passes it to the static setter for that field.
 */
package com.alvatia.CreditScore;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditScoreActivity_MembersInjector
    implements MembersInjector<CreditScoreActivity> {
  private final Provider<UserClient> uClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public CreditScoreActivity_MembersInjector(
      Provider<UserClient> uClientProvider, Provider<PreferencesManager> pmProvider) {
    this.uClientProvider = uClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CreditScoreActivity> create(
      Provider<UserClient> uClientProvider, Provider<PreferencesManager> pmProvider) {
    return new CreditScoreActivity_MembersInjector(uClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(CreditScoreActivity instance) {
    // uClient is set first, then pm; each provider's get() runs exactly once per injectMembers
    // call.
    injectUClient(instance, uClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectUClient(CreditScoreActivity instance, UserClient uClient) {
    instance.uClient = uClient;
  }

  public static void injectPm(CreditScoreActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
