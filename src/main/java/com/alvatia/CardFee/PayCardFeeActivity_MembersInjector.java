/*
 * Gives a PayCardFeeActivity its pm and userClient through Dagger's MembersInjector interface.
 * Construction stores a provider for each type. injectMembers obtains one object per provider and
 * hands each to a static setter, which can also be called on its own to set a single field.
 */
package com.alvatia.CardFee;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCardFeeActivity_MembersInjector
    implements MembersInjector<PayCardFeeActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  public PayCardFeeActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> userClientProvider) {
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<PayCardFeeActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> userClientProvider) {
    return new PayCardFeeActivity_MembersInjector(pmProvider, userClientProvider);
  }

  @Override
  public void injectMembers(PayCardFeeActivity instance) {
    // pm is obtained and assigned before userClient, so an exception from pmProvider.get() leaves
    // userClient unset.
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectPm(PayCardFeeActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(PayCardFeeActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
