/*
 * Writes a NoAadharActivity's pm and mProductClient fields, with mProductClient typed as
 * UserClient. injectMembers obtains both values from the Providers held since construction, pm
 * first. injectPm and injectMProductClient each set one field directly from the caller's value.
 */
package com.alvatia.Verification.Esign;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoAadharActivity_MembersInjector implements MembersInjector<NoAadharActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public NoAadharActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  /**
   * Same as calling the constructor; both providers are kept without being queried.
   */
  public static MembersInjector<NoAadharActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    return new NoAadharActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(NoAadharActivity instance) {
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
  }

  /**
   * Only pm changes; mProductClient is left as it was.
   */
  public static void injectPm(NoAadharActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      NoAadharActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
