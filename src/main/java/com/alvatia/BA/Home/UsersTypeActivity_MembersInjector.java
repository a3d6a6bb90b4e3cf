/*
 * Injects two fields of a UsersTypeActivity through Dagger's MembersInjector interface. The
 * constructor, or the create factory, keeps a Provider of UserClient and a Provider of
 * PreferencesManager. injectMembers asks each provider for a value and passes it to a static
 * setter that writes the matching field on the instance.
 */
package com.alvatia.BA.Home;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersTypeActivity_MembersInjector
    implements MembersInjector<UsersTypeActivity> {
  private final Provider<UserClient> collectionClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public UsersTypeActivity_MembersInjector(
      Provider<UserClient> collectionClientProvider, Provider<PreferencesManager> pmProvider) {
    this.collectionClientProvider = collectionClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<UsersTypeActivity> create(
      Provider<UserClient> collectionClientProvider, Provider<PreferencesManager> pmProvider) {
    return new UsersTypeActivity_MembersInjector(collectionClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(UsersTypeActivity instance) {
    // collectionClient is set before pm; get() runs once per provider on each call, and a null
    // from a provider is stored as is.
    injectCollectionClient(instance, collectionClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectCollectionClient(
      UsersTypeActivity instance, UserClient collectionClient) {
    instance.collectionClient = collectionClient;
  }

  public static void injectPm(UsersTypeActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
