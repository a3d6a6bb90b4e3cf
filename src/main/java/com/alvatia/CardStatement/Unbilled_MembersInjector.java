/*
 * Sets the mProductClient and pm fields of an Unbilled object through Dagger's MembersInjector
 * interface. create and the constructor store a provider for each field. injectMembers pulls a
 * value from both providers and hands them to static setters that assign the fields directly.
 */
package com.alvatia.CardStatement;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Unbilled_MembersInjector implements MembersInjector<Unbilled> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public Unbilled_MembersInjector(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<Unbilled> create(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new Unbilled_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(Unbilled instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  /**
   * A null instance makes this assignment throw NullPointerException; a null client is stored as
   * given.
   */
  public static void injectMProductClient(Unbilled instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(Unbilled instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
