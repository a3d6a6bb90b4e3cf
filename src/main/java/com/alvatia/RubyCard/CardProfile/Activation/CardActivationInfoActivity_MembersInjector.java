/*
 * Fills the two dependency fields of a CardActivationInfoActivity from providers it keeps from
 * construction. create and the constructor only store the providers. No value is fetched until
 * injectMembers runs, which asks each provider once and passes the result to a static setter. The
 * setters write the fields directly, so those fields must be visible within this package.
 */
package com.alvatia.RubyCard.CardProfile.Activation;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardActivationInfoActivity_MembersInjector implements MembersInjector<CardActivationInfoActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  public CardActivationInfoActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<CardActivationInfoActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<UserClient> userClientProvider) {
    return new CardActivationInfoActivity_MembersInjector(pmProvider, userClientProvider);
  }

  @Override
  public void injectMembers(CardActivationInfoActivity instance) {
    // The preferences manager is set before the user client. If the second get throws, the
    // activity keeps its new pm but userClient stays unchanged.
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectPm(CardActivationInfoActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(CardActivationInfoActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
