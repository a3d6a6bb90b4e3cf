package com.alvatia.AddAccount;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAccountActivity_MembersInjector implements
    MembersInjector<AddAccountActivity> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public AddAccountActivity_MembersInjector(Provider<UserClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<AddAccountActivity> create(
      Provider<UserClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    return new AddAccountActivity_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(AddAccountActivity instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(AddAccountActivity instance, UserClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(AddAccountActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
