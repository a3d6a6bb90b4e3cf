package com.alvatia.NewLook.NewNotification;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationView_MembersInjector implements MembersInjector<NotificationView> {
  private final Provider<PreferencesManager> pmProvider;

  public NotificationView_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<NotificationView> create(Provider<PreferencesManager> pmProvider) {
    return new NotificationView_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(NotificationView instance) {
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(NotificationView instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
