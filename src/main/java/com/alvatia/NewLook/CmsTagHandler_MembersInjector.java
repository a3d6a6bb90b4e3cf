/*
 * Sets the preferences field of a CmsTagHandler through Dagger's MembersInjector, reading the
 * stored provider once on each injectMembers call.
 */
package com.alvatia.NewLook;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CmsTagHandler_MembersInjector implements MembersInjector<CmsTagHandler> {
  private final Provider<PreferencesManager> pmProvider;

  public CmsTagHandler_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CmsTagHandler> create(Provider<PreferencesManager> pmProvider) {
    return new CmsTagHandler_MembersInjector(pmProvider);}

  /**
   * There is no null check: a null instance throws NullPointerException in the setter, and a null
   * provider value is stored as is.
   */
  @Override
  public void injectMembers(CmsTagHandler instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(CmsTagHandler instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
