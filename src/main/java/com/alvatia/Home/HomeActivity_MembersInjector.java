/*
 * Supplies a HomeActivity with its product client, user client, preferences and chat message
 * helper under Dagger's MembersInjector contract. The constructor keeps four providers, and
 * injectMembers reads one value from each and passes it to the matching static setter, which
 * writes the field directly. The setters are independent, so a single field can be set without
 * touching the others.
 */
package com.alvatia.Home;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> uClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  /**
   * The four providers are stored unchecked; a null one only fails later, when injectMembers calls
   * get on it.
   */
  public HomeActivity_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.uClientProvider = uClientProvider;
    this.pmProvider = pmProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    return new HomeActivity_MembersInjector(mProductClientProvider, uClientProvider, pmProvider, messageUtilsProvider);}

  /**
   * Fields are filled in the fixed order product client, user client, preferences, message utils;
   * if one provider's get throws, the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectUClient(instance, uClientProvider.get());
    injectPm(instance, pmProvider.get());
    injectMessageUtils(instance, messageUtilsProvider.get());
  }

  public static void injectMProductClient(HomeActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUClient(HomeActivity instance, UserClient uClient) {
    instance.uClient = uClient;
  }

  public static void injectPm(HomeActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMessageUtils(HomeActivity instance, ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }
}
