/*
 * Assigns a PreferencesManager from a Dagger Provider to a CollegeFeesActivity's pm field; create
 * and the constructor do the same thing, and injectMembers does the work.
 */
package com.alvatia.NewLook.CollegeFees;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegeFeesActivity_MembersInjector implements
        MembersInjector<CollegeFeesActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public CollegeFeesActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CollegeFeesActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new CollegeFeesActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(CollegeFeesActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * Writes the field directly with no setter, so pm must be visible within this package.
   */
  public static void injectPm(CollegeFeesActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
