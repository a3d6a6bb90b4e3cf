/*
 * Sets the preferences manager and the user client on a RubyCardActivity. The providers are kept
 * from construction and are only queried when injectMembers runs, with one get per field per call.
 * The static setters assign the fields directly and can also be called on their own to set a
 * single field.
 */
package com.alvatia.RubyCard.CardProfile;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RubyCardActivity_MembersInjector implements MembersInjector<RubyCardActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> mProductClientProvider;

  public RubyCardActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<RubyCardActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> mProductClientProvider) {
    return new RubyCardActivity_MembersInjector(pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(RubyCardActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectPm(RubyCardActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * The UserClient goes into the field named mProductClient, and whatever the provider returned is
   * stored, null included.
   */
  public static void injectMProductClient(RubyCardActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
