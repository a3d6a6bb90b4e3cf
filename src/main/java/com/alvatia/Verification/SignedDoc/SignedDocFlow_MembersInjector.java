/*
 * Populates a SignedDocFlow with four dependencies: preferences, a product client, a user client
 * and chat message utilities. Each Provider passed to the constructor is kept in a final field.
 * injectMembers then pulls one value from each, in that order, and routes it through a static
 * setter that writes the matching field of the target. The only state kept between calls is the
 * providers, so one injector can serve many SignedDocFlow instances.
 */
package com.alvatia.Verification.SignedDoc;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignedDocFlow_MembersInjector implements MembersInjector<SignedDocFlow> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  public SignedDocFlow_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
  }

  public static MembersInjector<SignedDocFlow> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    return new SignedDocFlow_MembersInjector(pmProvider, mProductClientProvider, userClientProvider, chatMessageUtilsProvider);
  }

  @Override
  public void injectMembers(SignedDocFlow instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    // The flow gets a ProductClient and a UserClient as separate fields, each from its own
    // provider, so the two can be bound independently.
    injectUserClient(instance, userClientProvider.get());
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
  }

  public static void injectPm(SignedDocFlow instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(SignedDocFlow instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(SignedDocFlow instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectChatMessageUtils(SignedDocFlow instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }
}
