/*
 * Fills an AmbassadorApplyActivity's mProductClient and pm fields. The create method or the
 * constructor keeps one Provider per field, and injectMembers later takes a value from each and
 * assigns it. The static inject methods set one field from a value already in hand and skip the
 * providers.
 */
package com.alvatia.Verification.ApplyStatus;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmbassadorApplyActivity_MembersInjector implements MembersInjector<AmbassadorApplyActivity> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public AmbassadorApplyActivity_MembersInjector(Provider<UserClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<AmbassadorApplyActivity> create(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new AmbassadorApplyActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(AmbassadorApplyActivity instance) {
    // For a null instance, get still runs before the assignment throws NullPointerException, so
    // neither field gets set.
    instance.mProductClient = mProductClientProvider.get();
    instance.pm = pmProvider.get();
  }

  public static void injectMProductClient(
      AmbassadorApplyActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(
      AmbassadorApplyActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
