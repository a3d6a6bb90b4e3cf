/*
 * Wires a UserClient into an IssueApiCaller. The injector keeps the provider given at
 * construction, and when injectMembers runs it fetches a client and stores it through the static
 * injectUserClient.
 */
package com.alvatia.NewLook.IssueCenter;

import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueApiCaller_MembersInjector implements MembersInjector<IssueApiCaller> {
  private final Provider<UserClient> userClientProvider;

  public IssueApiCaller_MembersInjector(Provider<UserClient> userClientProvider) {
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<IssueApiCaller> create(Provider<UserClient> userClientProvider) {
    return new IssueApiCaller_MembersInjector(userClientProvider);
  }

  @Override
  public void injectMembers(IssueApiCaller instance) {
    injectUserClient(instance, userClientProvider.get());
  }

  /**
   * This is a direct field write, so the caller's userClient field must be visible to this
   * package.
   */
  public static void injectUserClient(IssueApiCaller instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
