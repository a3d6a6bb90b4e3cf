/*
 * Fills an RcWebView's pm and userClient fields from two Dagger providers kept since construction.
 * injectMembers asks each provider once per call and passes the result to a static setter that
 * writes the field directly, so neither field can be private.
 */
package com.alvatia.Webview;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RcWebView_MembersInjector implements MembersInjector<RcWebView> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  public RcWebView_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<RcWebView> create(Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider) {
    return new RcWebView_MembersInjector(pmProvider, userClientProvider);
  }

  @Override
  public void injectMembers(RcWebView instance) {
    // Runs in field order, so if pmProvider.get() throws, userClient stays unset.
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
  }

  public static void injectPm(RcWebView instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(RcWebView instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
