/*
 * Sets the three dependency fields of a SignedDocActivity: preferences, product client and chat
 * message utilities. The injector holds one Provider per field. injectMembers calls get() on each
 * in turn and hands the result to the matching static setter, which assigns the field directly, so
 * the target fields must be visible from this package. The static setters can also be called alone
 * to replace one dependency.
 */
package com.alvatia.Verification.SignedDoc;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignedDocActivity_MembersInjector implements MembersInjector<SignedDocActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  public SignedDocActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
  }

  public static MembersInjector<SignedDocActivity> create(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    // Each argument has a different Provider type, so swapping two of them fails to compile
    // instead of wiring a value into the wrong field.
    return new SignedDocActivity_MembersInjector(pmProvider, mProductClientProvider, chatMessageUtilsProvider);
  }

  @Override
  public void injectMembers(SignedDocActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
  }

  public static void injectPm(SignedDocActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(SignedDocActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectChatMessageUtils(SignedDocActivity instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }
}
