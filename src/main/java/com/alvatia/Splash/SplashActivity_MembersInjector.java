/*
 * Fills three fields of a SplashActivity through Dagger. injectMembers obtains a value from each
 * provider held since construction and hands it to a matching static setter that writes the field
 * directly. The same providers serve every instance this injector is given, and the static setters
 * let a caller set one field without going through a provider.
 */
package com.alvatia.Splash;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ChatMessageUtils> messageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  public SplashActivity_MembersInjector(
      Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    this.messageUtilsProvider = messageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  /**
   * Only wraps the constructor. Providers are not checked here, so a null one fails with
   * NullPointerException later, when injectMembers calls get() on it.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new SplashActivity_MembersInjector(messageUtilsProvider, pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectMessageUtils(instance, messageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  public static void injectMessageUtils(SplashActivity instance, ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }

  public static void injectPm(SplashActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(SplashActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
