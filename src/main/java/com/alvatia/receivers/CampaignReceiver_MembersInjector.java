/*
 * Fills the pm field of a CampaignReceiver with a PreferencesManager from the stored provider,
 * under Dagger's MembersInjector contract; create builds the injector, and injectMembers asks the
 * provider for a value on each call.
 */
package com.alvatia.receivers;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampaignReceiver_MembersInjector implements MembersInjector<CampaignReceiver> {
  private final Provider<PreferencesManager> pmProvider;

  public CampaignReceiver_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CampaignReceiver> create(Provider<PreferencesManager> pmProvider) {
    return new CampaignReceiver_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(CampaignReceiver instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Assigns the field directly, so pm must not be private in CampaignReceiver.
   */
  public static void injectPm(CampaignReceiver instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
