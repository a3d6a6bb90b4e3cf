/*
 * Fills a NewHomeActivity's dimension helper, preferences and Firebase Remote Config fields
 * through Dagger's MembersInjector. The three providers are held from construction and read once
 * each on every injectMembers call, in the order dimension helper, preferences, remote config.
 * Each value goes through a static setter that assigns the field directly, so a setter can also be
 * used alone.
 */
package com.alvatia.NewLook;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvatia.util.DimensionUtil;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHomeActivity_MembersInjector implements MembersInjector<NewHomeActivity> {
  private final Provider<DimensionUtil> dimensionKeeperProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<FirebaseRemoteConfig> mFireBaseRemoteConfigProvider;

  /**
   * The DimensionUtil value lands in a field named dimensionKeeper, and the setter names follow
   * the field names rather than the types.
   */
  public NewHomeActivity_MembersInjector(Provider<DimensionUtil> dimensionKeeperProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FirebaseRemoteConfig> mFireBaseRemoteConfigProvider) {
    this.dimensionKeeperProvider = dimensionKeeperProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.mFireBaseRemoteConfigProvider = mFireBaseRemoteConfigProvider;
  }

  public static MembersInjector<NewHomeActivity> create(
      Provider<DimensionUtil> dimensionKeeperProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FirebaseRemoteConfig> mFireBaseRemoteConfigProvider) {
    return new NewHomeActivity_MembersInjector(dimensionKeeperProvider, preferencesManagerProvider, mFireBaseRemoteConfigProvider);}

  /**
   * A failure in one provider's get leaves the later fields untouched while the earlier ones are
   * already set.
   */
  @Override
  public void injectMembers(NewHomeActivity instance) {
    injectDimensionKeeper(instance, dimensionKeeperProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectMFireBaseRemoteConfig(instance, mFireBaseRemoteConfigProvider.get());
  }

  public static void injectDimensionKeeper(NewHomeActivity instance,
      DimensionUtil dimensionKeeper) {
    instance.dimensionKeeper = dimensionKeeper;
  }

  public static void injectPreferencesManager(NewHomeActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectMFireBaseRemoteConfig(NewHomeActivity instance,
      FirebaseRemoteConfig mFireBaseRemoteConfig) {
    instance.mFireBaseRemoteConfig = mFireBaseRemoteConfig;
  }
}
