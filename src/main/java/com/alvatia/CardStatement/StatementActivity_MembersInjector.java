/*
 * Supplies a StatementActivity with mProductClient, a UserClient, and pm through Dagger's
 * MembersInjector interface. The providers are kept from construction. injectMembers takes one
 * value from each and passes it to a static setter that assigns the field, and a null value is
 * stored as given.
 */
package com.alvatia.CardStatement;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatementActivity_MembersInjector implements MembersInjector<StatementActivity> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public StatementActivity_MembersInjector(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<StatementActivity> create(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new StatementActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(StatementActivity instance) {
    // mProductClient is assigned before pm; a failing provider leaves the later field untouched.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(StatementActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(StatementActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
