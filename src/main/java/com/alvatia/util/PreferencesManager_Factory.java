/*
 * Creates a PreferencesManager from a Context taken from the provider; each get call builds a new
 * instance, so any sharing comes from how the factory is scoped where it is used.
 */
package com.alvatia.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesManager_Factory implements Factory<PreferencesManager> {
  private final Provider<Context> ctxtProvider;

  public PreferencesManager_Factory(Provider<Context> ctxtProvider) {
    this.ctxtProvider = ctxtProvider;
  }

  @Override
  public PreferencesManager get() {
    return new PreferencesManager(ctxtProvider.get());
  }

  public static PreferencesManager_Factory create(Provider<Context> ctxtProvider) {
    return new PreferencesManager_Factory(ctxtProvider);
  }
}
