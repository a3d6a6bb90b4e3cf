/*
 * Fills a ZetaActivation's pm and userClient fields from two Dagger providers held since
 * construction. injectMembers takes one value from each provider per call, pm first, and stores it
 * through static setters that assign the fields directly; create is a static shortcut for the
 * constructor with the same arguments.
 */
package com.alvatia.Zeta;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZetaActivation_MembersInjector implements MembersInjector<ZetaActivation> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  public ZetaActivation_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<ZetaActivation> create(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    return new ZetaActivation_MembersInjector(pmProvider, userClientProvider);
  }

  @Override
  public void injectMembers(ZetaActivation instance) {
    // Calling injectMembers again asks both providers anew and overwrites both fields.
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectPm(ZetaActivation instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(ZetaActivation instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
