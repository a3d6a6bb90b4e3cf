/*
 * Populates a SuggestionsAdapter's chat message helper, preferences and product client through
 * Dagger's MembersInjector. Providers stored at construction are queried in injectMembers, and
 * each result goes through a static setter that assigns the adapter's field.
 */
package com.alvatia.Home.adapters;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestionsAdapter_MembersInjector implements MembersInjector<SuggestionsAdapter> {
  private final Provider<ChatMessageUtils> messageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public SuggestionsAdapter_MembersInjector(Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.messageUtilsProvider = messageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  /**
   * Parameters run message utils, preferences, product client, the same order used for the fields
   * and in injectMembers; because each provider type differs, passing them in the wrong order
   * fails to compile.
   */
  public static MembersInjector<SuggestionsAdapter> create(
      Provider<ChatMessageUtils> messageUtilsProvider, Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new SuggestionsAdapter_MembersInjector(messageUtilsProvider, pmProvider, mProductClientProvider);}

  /**
   * Each call queries all three providers again, so a repeated injection replaces the adapter's
   * current references with whatever the providers return now.
   */
  @Override
  public void injectMembers(SuggestionsAdapter instance) {
    injectMessageUtils(instance, messageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMessageUtils(SuggestionsAdapter instance,
      ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }

  public static void injectPm(SuggestionsAdapter instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(SuggestionsAdapter instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
