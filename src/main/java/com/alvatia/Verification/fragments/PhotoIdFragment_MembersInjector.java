/*
 * Populates a PhotoIdFragment with chat message utilities, preferences, a product client and a
 * user client, the last going into a field named mUserClient. Each dependency has its own Provider
 * held from construction. injectMembers reads them in that order, chat utilities first, and hands
 * each value to a static setter that assigns the matching field. The assignments do not depend on
 * one another, so the call order matters only if a provider's get() has side effects.
 */
package com.alvatia.Verification.fragments;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoIdFragment_MembersInjector implements MembersInjector<PhotoIdFragment> {
  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> mUserClientProvider;

  public PhotoIdFragment_MembersInjector(Provider<ChatMessageUtils> chatMessageUtilsProvider,
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> mUserClientProvider) {
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.mUserClientProvider = mUserClientProvider;
  }

  /**
   * The first parameter is the chat utilities provider, unlike the other injectors here, which
   * start with preferences. Every type differs, so misordered arguments fail to compile.
   */
  public static MembersInjector<PhotoIdFragment> create(
      Provider<ChatMessageUtils> chatMessageUtilsProvider, Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> mUserClientProvider) {
    return new PhotoIdFragment_MembersInjector(chatMessageUtilsProvider, pmProvider, mProductClientProvider, mUserClientProvider);
  }

  @Override
  public void injectMembers(PhotoIdFragment instance) {
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectMUserClient(instance, mUserClientProvider.get());
  }

  public static void injectChatMessageUtils(PhotoIdFragment instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }

  public static void injectPm(PhotoIdFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(PhotoIdFragment instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectMUserClient(PhotoIdFragment instance, UserClient mUserClient) {
    instance.mUserClient = mUserClient;
  }
}
