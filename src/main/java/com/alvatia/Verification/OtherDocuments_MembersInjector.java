/*
 * Fills three fields of an OtherDocuments through Dagger: the chat-message helper, the preferences
 * and the product client. injectMembers calls get() on each provider held since construction and
 * passes the value to a matching static setter that writes the field directly, so the fields must
 * be visible from this class. The static setters also let a caller set one field by hand.
 */
package com.alvatia.Verification;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherDocuments_MembersInjector implements MembersInjector<OtherDocuments> {
  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public OtherDocuments_MembersInjector(
      Provider<ChatMessageUtils> chatMessageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<OtherDocuments> create(
      Provider<ChatMessageUtils> chatMessageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new OtherDocuments_MembersInjector(chatMessageUtilsProvider, pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(OtherDocuments instance) {
    // Fields are set one at a time in this order, so if a later get() throws, the earlier fields
    // keep their new values.
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectChatMessageUtils(OtherDocuments instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }

  public static void injectPm(OtherDocuments instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(OtherDocuments instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
