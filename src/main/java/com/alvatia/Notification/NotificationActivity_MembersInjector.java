/*
 * Sets pm on a NotificationActivity from the stored provider, one get() per injectMembers call.
 */
package com.alvatia.Notification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<PreferencesManager> pmProvider;

  public NotificationActivity_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<PreferencesManager> pmProvider) {
    return new NotificationActivity_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Calling injectMembers again replaces pm with whatever the provider returns that time.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(NotificationActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
