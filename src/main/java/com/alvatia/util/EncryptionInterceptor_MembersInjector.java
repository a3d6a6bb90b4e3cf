/*
 * Sets the preferencesManager field of an EncryptionInterceptor, the only member this injector
 * fills; create wraps the provider, and injectMembers takes one PreferencesManager from it per
 * call and passes it to injectPreferencesManager.
 */
package com.alvatia.util;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EncryptionInterceptor_MembersInjector implements MembersInjector<EncryptionInterceptor> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public EncryptionInterceptor_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<EncryptionInterceptor> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new EncryptionInterceptor_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(EncryptionInterceptor instance) {
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Public and static, so a caller that already holds a PreferencesManager can assign it without a
   * provider.
   */
  public static void injectPreferencesManager(EncryptionInterceptor instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
