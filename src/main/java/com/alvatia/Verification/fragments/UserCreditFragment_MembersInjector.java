/*
 * Injects a UserCreditFragment with a product client, a user client, preferences and chat message
 * utilities, the last stored in the fragment's messageUtils field. The constructor and create take
 * the providers in that order and keep them unchanged. injectMembers fetches one value from each
 * in the same order and assigns it through the matching static setter. The setters write the field
 * directly and can be called alone to replace a single dependency.
 */
package com.alvatia.Verification.fragments;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCreditFragment_MembersInjector implements MembersInjector<UserCreditFragment> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  /**
   * Feeds the fragment field named messageUtils, which is why its setter is injectMessageUtils
   * rather than injectChatMessageUtils.
   */
  private final Provider<ChatMessageUtils> messageUtilsProvider;

  public UserCreditFragment_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<UserCreditFragment> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    return new UserCreditFragment_MembersInjector(mProductClientProvider, userClientProvider, pmProvider, messageUtilsProvider);
  }

  @Override
  public void injectMembers(UserCreditFragment instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
    // Reached only after the three earlier get() calls return. A provider that throws earlier
    // leaves messageUtils as it was.
    injectMessageUtils(instance, messageUtilsProvider.get());
  }

  public static void injectMProductClient(UserCreditFragment instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(UserCreditFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(UserCreditFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMessageUtils(UserCreditFragment instance,
      ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }
}
