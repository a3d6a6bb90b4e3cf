/*
 * Assigns a DetailTandCPreview's mProductClient, typed as UserClient, and its pm, drawing each
 * from a Provider stored at construction when injectMembers runs. The static setters each write
 * one field from a given value and touch no provider.
 */
package com.alvatia.Verification.Esign.DetailPreview;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailTandCPreview_MembersInjector implements MembersInjector<DetailTandCPreview> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public DetailTandCPreview_MembersInjector(Provider<UserClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<DetailTandCPreview> create(
      Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new DetailTandCPreview_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(DetailTandCPreview instance) {
    // Client first, then preferences; a failure in the first get leaves pm unassigned by this
    // call.
    instance.mProductClient = mProductClientProvider.get();
    instance.pm = pmProvider.get();
  }

  public static void injectMProductClient(
      DetailTandCPreview instance, UserClient mProductClient) {
    // Whatever is passed is stored as is, including null.
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(
      DetailTandCPreview instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
