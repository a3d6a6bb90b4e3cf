/*
 * Supplies a CashLoanEmiFragment with a PreferencesManager and a FirebaseRemoteConfig, each pulled
 * from its own Dagger Provider. Both providers are fixed at construction. injectMembers reads them
 * in turn and routes each value through a static setter that writes the matching field.
 */
package com.alvatia.NewLook.CashLoan;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashLoanEmiFragment_MembersInjector implements MembersInjector<CashLoanEmiFragment> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public CashLoanEmiFragment_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.pmProvider = pmProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<CashLoanEmiFragment> create(
      Provider<PreferencesManager> pmProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new CashLoanEmiFragment_MembersInjector(pmProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(CashLoanEmiFragment instance) {
    // Preferences are set before the remote config, so if the first provider throws, the
    // firebaseRemoteConfig field is left as it was.
    injectPm(instance, pmProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  public static void injectPm(CashLoanEmiFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Can be called alone to set only the remote config without touching pm.
   */
  public static void injectFirebaseRemoteConfig(CashLoanEmiFragment instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
