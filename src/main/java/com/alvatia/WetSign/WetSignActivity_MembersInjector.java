/*
 * Fills a WetSignActivity's chatMessageUtils, pm and mProductClient fields from three Dagger
 * providers held in final fields. Each injectMembers call takes one value from every provider in
 * that fixed order and writes it through a static setter. The setters assign the fields directly,
 * so those fields need package or wider access, and they can be called on their own when the
 * values are already at hand.
 */
package com.alvatia.WetSign;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WetSignActivity_MembersInjector implements MembersInjector<WetSignActivity> {
  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  /**
   * The providers are only stored here, not queried, so nothing is obtained from them until
   * injectMembers runs.
   */
  public WetSignActivity_MembersInjector(Provider<ChatMessageUtils> chatMessageUtilsProvider,
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<WetSignActivity> create(
      Provider<ChatMessageUtils> chatMessageUtilsProvider,
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    return new WetSignActivity_MembersInjector(chatMessageUtilsProvider, pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(WetSignActivity instance) {
    // An exception from any provider stops the sequence and leaves the later fields as they were.
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectChatMessageUtils(WetSignActivity instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }

  public static void injectPm(WetSignActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(WetSignActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
