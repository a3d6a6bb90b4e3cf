/*
 * Fills the dependency fields of a LeegalityEsignActivity through Dagger's MembersInjector
 * contract. The two Provider references are kept from construction. Each injectMembers call asks
 * each provider once for a value and writes it straight into the activity's pm and mProductClient
 * fields. The static inject methods let callers set one field at a time without a provider.
 */
package com.alvatia.Verification.Esign.Leegality;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeegalityEsignActivity_MembersInjector implements MembersInjector<LeegalityEsignActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public LeegalityEsignActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<LeegalityEsignActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    return new LeegalityEsignActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(LeegalityEsignActivity instance) {
    // Values are stored exactly as the providers return them, with no null check. A second call
    // overwrites the earlier values.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(LeegalityEsignActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(LeegalityEsignActivity instance,
      UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
