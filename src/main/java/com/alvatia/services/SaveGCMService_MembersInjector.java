/*
 * Gives a SaveGCMService its PreferencesManager: the constructor keeps the provider, and
 * injectMembers pulls one value from it each time and passes it to injectPm, which only assigns
 * the pm field.
 */
package com.alvatia.services;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveGCMService_MembersInjector implements MembersInjector<SaveGCMService> {
  private final Provider<PreferencesManager> pmProvider;

  public SaveGCMService_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<SaveGCMService> create(Provider<PreferencesManager> pmProvider) {
    return new SaveGCMService_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(SaveGCMService instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * There is no null check here; whatever the provider returned is stored.
   */
  public static void injectPm(SaveGCMService instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
