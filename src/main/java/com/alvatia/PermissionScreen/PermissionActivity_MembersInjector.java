/*
 * Assigns three fields of a PermissionActivity (mProductClient, pm and messageUtils) from
 * providers passed to the constructor or to the matching static create factory. injectMembers
 * reads each provider once per call and writes the fields in that order. The three static inject
 * methods let a caller set one field from a ready value instead.
 */
package com.alvatia.PermissionScreen;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionActivity_MembersInjector implements MembersInjector<PermissionActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  public PermissionActivity_MembersInjector(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<PermissionActivity> create(
      Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    return new PermissionActivity_MembersInjector(
        mProductClientProvider, pmProvider, messageUtilsProvider);
  }

  /**
   * Calling this again on the same activity fetches from every provider anew and overwrites all
   * three fields. A null instance fails with NullPointerException at the first assignment, after
   * mProductClientProvider.get has already run.
   */
  @Override
  public void injectMembers(PermissionActivity instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.pm = pmProvider.get();
    instance.messageUtils = messageUtilsProvider.get();
  }

  public static void injectMProductClient(
      PermissionActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(PermissionActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMessageUtils(
      PermissionActivity instance, ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }
}
