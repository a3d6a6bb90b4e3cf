/*
 * Injects a UserProfileFragment with four dependencies: messageUtils, pm, mProductClient and
 * uClient. The constructor and create take the ChatMessageUtils provider first and the UserClient
 * provider last. injectMembers follows that same order when it reads each provider and assigns
 * each field. Static inject methods set any one of the four from a caller's value without using
 * the providers.
 */
package com.alvatia.Profile;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<ChatMessageUtils> messageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  /**
   * This provider feeds the uClient field, in the same way the DataCallUtils injector's
   * userClientProvider feeds its userClient field.
   */
  private final Provider<UserClient> uClientProvider;

  public UserProfileFragment_MembersInjector(
      Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    this.messageUtilsProvider = messageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.uClientProvider = uClientProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    return new UserProfileFragment_MembersInjector(
        messageUtilsProvider, pmProvider, mProductClientProvider, uClientProvider);
  }

  /**
   * Every field is written from provider.get() at call time, so running this twice can leave the
   * fragment with different objects than the first run, depending on how each provider hands out
   * instances.
   */
  @Override
  public void injectMembers(UserProfileFragment instance) {
    instance.messageUtils = messageUtilsProvider.get();
    instance.pm = pmProvider.get();
    instance.mProductClient = mProductClientProvider.get();
    instance.uClient = uClientProvider.get();
  }

  public static void injectMessageUtils(
      UserProfileFragment instance, ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }

  public static void injectPm(UserProfileFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(
      UserProfileFragment instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUClient(UserProfileFragment instance, UserClient uClient) {
    instance.uClient = uClient;
  }
}
