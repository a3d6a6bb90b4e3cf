package com.alvatia.AppWiseUtis.Sms;

import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsUtils_MembersInjector implements MembersInjector<SmsUtils> {
  private final Provider<PreferencesManager> pmProvider;

  public SmsUtils_MembersInjector(Provider<PreferencesManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<SmsUtils> create(Provider<PreferencesManager> pmProvider) {
    return new SmsUtils_MembersInjector(pmProvider);
  }

  @Override
  public void injectMembers(SmsUtils instance) {
    // A null instance throws NullPointerException, but only after the provider has been asked.
    injectPm(instance, pmProvider.get());
  }

  public static void injectPm(SmsUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
