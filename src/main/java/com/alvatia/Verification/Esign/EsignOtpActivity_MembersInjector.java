/*
 * Supplies an EsignOtpActivity with pm and mProductClient, the latter as a UserClient. The stored
 * Providers are read only in injectMembers, pm then client. The static inject methods each write
 * one field from a passed object.
 */
package com.alvatia.Verification.Esign;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EsignOtpActivity_MembersInjector implements MembersInjector<EsignOtpActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public EsignOtpActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<EsignOtpActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    return new EsignOtpActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(EsignOtpActivity instance) {
    // A null pmProvider makes this line throw before anything is assigned, while a null client
    // provider throws only after pm is already set.
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  public static void injectPm(EsignOtpActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      EsignOtpActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
