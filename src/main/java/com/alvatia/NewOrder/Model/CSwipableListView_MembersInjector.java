/*
 * Fills the uClient and pm fields of a CSwipableListView from providers given at construction,
 * calling get() on each once per injectMembers call. The static setters write straight into the
 * fields, so those fields must be reachable from com.alvatia.NewOrder.Model.
 */
package com.alvatia.NewOrder.Model;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CSwipableListView_MembersInjector implements MembersInjector<CSwipableListView> {
  private final Provider<UserClient> uClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public CSwipableListView_MembersInjector(Provider<UserClient> uClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.uClientProvider = uClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<CSwipableListView> create(Provider<UserClient> uClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new CSwipableListView_MembersInjector(uClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(CSwipableListView instance) {
    // With a null instance, uClientProvider.get() still runs, because arguments are evaluated
    // first, and only then does the field write throw NullPointerException.
    injectUClient(instance, uClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectUClient(CSwipableListView instance, UserClient uClient) {
    instance.uClient = uClient;
  }

  public static void injectPm(CSwipableListView instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
