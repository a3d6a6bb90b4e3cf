/*
 * Sets the productClient field of a UserDocs object through Dagger's MembersInjector interface:
 * the stored Provider of UserClient is asked for one value on each injectMembers call, and
 * injectProductClient then assigns that value directly.
 */
package com.alvatia.BA.Documents;

import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDocs_MembersInjector implements MembersInjector<UserDocs> {
  private final Provider<UserClient> productClientProvider;

  public UserDocs_MembersInjector(Provider<UserClient> productClientProvider) {
    this.productClientProvider = productClientProvider;
  }

  public static MembersInjector<UserDocs> create(Provider<UserClient> productClientProvider) {
    return new UserDocs_MembersInjector(productClientProvider);
  }

  @Override
  public void injectMembers(UserDocs instance) {
    injectProductClient(instance, productClientProvider.get());
  }

  /**
   * Static, so a caller can set the field without an injector object; a null instance makes the
   * assignment throw NullPointerException.
   */
  public static void injectProductClient(UserDocs instance, UserClient productClient) {
    instance.productClient = productClient;
  }
}
