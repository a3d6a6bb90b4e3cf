/*
 * Gives a ShareScreenActivity its single preferences manager field. injectMembers asks the stored
 * provider once, and injectPm writes the result straight into the field.
 */
package com.alvatia.ShareScreen;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareScreenActivity_MembersInjector implements MembersInjector<ShareScreenActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public ShareScreenActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<ShareScreenActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new ShareScreenActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(ShareScreenActivity instance) {
    injectPm(instance, pmProvider.get());
  }

  /**
   * A null instance throws NullPointerException, while a null pm is stored as it is.
   */
  public static void injectPm(ShareScreenActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
