/*
 * Populates the pm and mProductClient fields of a CardStatusActivity through Dagger's
 * MembersInjector interface. The two providers are held in final fields. injectMembers fetches one
 * value from each and passes it to a static method that assigns the field directly, so those
 * fields must be visible from this package.
 */
package com.alvatia.CardFee;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardStatusActivity_MembersInjector
    implements MembersInjector<CardStatusActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public CardStatusActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<CardStatusActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> mProductClientProvider) {
    return new CardStatusActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(CardStatusActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(CardStatusActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Overwrites any value already in mProductClient, so repeated injection simply replaces it.
   */
  public static void injectMProductClient(CardStatusActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
