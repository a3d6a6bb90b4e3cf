package com.alvatia.AppUpdate;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppUpdateUtils_MembersInjector implements MembersInjector<AppUpdateUtils> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public AppUpdateUtils_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<AppUpdateUtils> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new AppUpdateUtils_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(AppUpdateUtils instance) {
    // Asks the provider again on each call, so injecting twice may store a different instance.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectPreferencesManager(AppUpdateUtils instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
