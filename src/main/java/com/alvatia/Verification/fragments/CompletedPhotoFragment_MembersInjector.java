/*
 * Injects four dependencies into a CompletedPhotoFragment: preferences, a product client, a user
 * client and chat message utilities. The providers are held from construction and never
 * reassigned. Every injectMembers call reads each provider once through get() and writes the
 * results through the static setters, which do nothing but a direct field assignment. Because the
 * setters are public and static, code holding a fragment can also swap one field without a
 * provider.
 */
package com.alvatia.Verification.fragments;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedPhotoFragment_MembersInjector implements MembersInjector<CompletedPhotoFragment> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  public CompletedPhotoFragment_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
  }

  public static MembersInjector<CompletedPhotoFragment> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    // The positional order is preferences, product client, user client, then chat utilities,
    // matching the constructor. Every parameter type differs, so a misordered call is rejected at
    // compile time.
    return new CompletedPhotoFragment_MembersInjector(pmProvider, mProductClientProvider, userClientProvider, chatMessageUtilsProvider);
  }

  @Override
  public void injectMembers(CompletedPhotoFragment instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    // Fields are set one after another with no rollback. If a provider throws before this line,
    // the fields already assigned keep their new values.
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
  }

  public static void injectPm(CompletedPhotoFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(CompletedPhotoFragment instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(CompletedPhotoFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectChatMessageUtils(CompletedPhotoFragment instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }
}
