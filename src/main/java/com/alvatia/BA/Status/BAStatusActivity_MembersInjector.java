/*
 * Supplies a BAStatusActivity with its pm and mProductClient fields through Dagger's
 * MembersInjector interface. Both providers are captured at construction. Each injectMembers call
 * draws one value from each provider and routes it to the static setter that assigns the field.
 */
package com.alvatia.BA.Status;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BAStatusActivity_MembersInjector implements MembersInjector<BAStatusActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public BAStatusActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<BAStatusActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    return new BAStatusActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(BAStatusActivity instance) {
    // pm is written first, then mProductClient; nothing here depends on that order, but a provider
    // that throws leaves the later field unset.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(BAStatusActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(BAStatusActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
