/*
 * Sets the mProductClient and pm fields of a UserVerificationStatusActivity. The Providers are
 * held from construction and queried only inside injectMembers, once per field per call.
 * injectMProductClient and injectPm each write a single field directly from a supplied value.
 */
package com.alvatia.Verification.ApplyStatus;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserVerificationStatusActivity_MembersInjector implements MembersInjector<UserVerificationStatusActivity> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public UserVerificationStatusActivity_MembersInjector(Provider<UserClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<UserVerificationStatusActivity> create(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new UserVerificationStatusActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(UserVerificationStatusActivity instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.pm = pmProvider.get();
  }

  public static void injectMProductClient(
      UserVerificationStatusActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(
      UserVerificationStatusActivity instance, PreferencesManager pm) {
    // Only the pm field is written; mProductClient keeps whatever it held.
    instance.pm = pm;
  }
}
