/*
 * Fills four fields of a DataCallUtils object (mProductClient, userClient, pm and messageUtils)
 * from providers. The constructor and create take the providers in that same order, and the class
 * keeps them unchanged in final fields. injectMembers fetches one value from each and writes the
 * fields in that order, and four static inject methods each write one field from a supplied value.
 */
package com.alvatia.Profile;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataCallUtils_MembersInjector implements MembersInjector<DataCallUtils> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  /**
   * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
   * compile rather than mixing up fields.
   */
  public DataCallUtils_MembersInjector(
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<DataCallUtils> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    return new DataCallUtils_MembersInjector(
        mProductClientProvider, userClientProvider, pmProvider, messageUtilsProvider);
  }

  /**
   * Each call pulls fresh values from all four providers. If one get throws partway, the fields
   * before it are already overwritten and the fields after it keep their old values.
   */
  @Override
  public void injectMembers(DataCallUtils instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.userClient = userClientProvider.get();
    instance.pm = pmProvider.get();
    instance.messageUtils = messageUtilsProvider.get();
  }

  public static void injectMProductClient(DataCallUtils instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(DataCallUtils instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(DataCallUtils instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMessageUtils(DataCallUtils instance, ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }
}
