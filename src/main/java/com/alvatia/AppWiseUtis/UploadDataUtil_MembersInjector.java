package com.alvatia.AppWiseUtis;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UploadDataUtil_MembersInjector implements MembersInjector<UploadDataUtil> {
  private final Provider<PreferencesManager> pmProvider;

  public UploadDataUtil_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<UploadDataUtil> create(Provider<PreferencesManager> pmProvider) {
    return new UploadDataUtil_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(UploadDataUtil instance) {
    injectPm(instance, pmProvider.get());
  }

  // Overwrites the field without any check, null included.
  public static void injectPm(UploadDataUtil instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
