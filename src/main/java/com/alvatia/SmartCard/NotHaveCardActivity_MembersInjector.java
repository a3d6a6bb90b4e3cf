/*
 * Injects a NotHaveCardActivity with a PreferencesManager and a UserClient, assigned to its pm and
 * mProductClient fields respectively.
 */
package com.alvatia.SmartCard;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotHaveCardActivity_MembersInjector
    implements MembersInjector<NotHaveCardActivity> {
  private final Provider<PreferencesManager> pmProvider;

  /**
   * Supplies UserClient values. injectMProductClient stores them in the activity's mProductClient
   * field, whose type must therefore accept a UserClient.
   */
  private final Provider<UserClient> mProductClientProvider;

  public NotHaveCardActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<NotHaveCardActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    return new NotHaveCardActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  /**
   * Requests the value for pm before the one for mProductClient, one get() per Provider per call,
   * overwriting earlier values.
   */
  @Override
  public void injectMembers(NotHaveCardActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(NotHaveCardActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * No ProductClient is involved anywhere in this injector.
   */
  public static void injectMProductClient(
      NotHaveCardActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
