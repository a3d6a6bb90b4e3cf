/*
 * Sets the preferences field of a LocationUtils object through Dagger's MembersInjector, drawing
 * one value from the held provider on each injectMembers call.
 */
package com.alvatia.LocationUtils;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUtils_MembersInjector implements MembersInjector<LocationUtils> {
  private final Provider<PreferencesManager> pmProvider;

  public LocationUtils_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<LocationUtils> create(
      Provider<PreferencesManager> pmProvider) {
    return new LocationUtils_MembersInjector(pmProvider);}

  @Override
  public void injectMembers(LocationUtils instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Usable without an injector instance when a caller already holds the preferences object; it
   * overwrites whatever pm held before.
   */
  public static void injectPm(LocationUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
