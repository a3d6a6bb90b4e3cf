/*
 * Sets messageUtils, pm and mProductClient on an OnBoardingActivity from three providers held
 * since construction. injectMembers fetches one value from each provider through get() and writes
 * it with the matching static setter, in that fixed order. The setters are public, so one field
 * can be set from a ready value without touching the providers.
 */
package com.alvatia.OnBoarding;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<ChatMessageUtils> messageUtilsProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  /**
   * The constructor and create take providers in the order messageUtils, pm, product client, and
   * injectMembers injects in that same order.
   */
  public OnBoardingActivity_MembersInjector(Provider<ChatMessageUtils> messageUtilsProvider,
      Provider<PreferencesManager> pmProvider, Provider<ProductClient> mProductClientProvider) {
    this.messageUtilsProvider = messageUtilsProvider;
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<ChatMessageUtils> messageUtilsProvider, Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider) {
    return new OnBoardingActivity_MembersInjector(messageUtilsProvider, pmProvider, mProductClientProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // If pmProvider.get() throws, messageUtils is already set while pm and mProductClient keep
    // their old values.
    injectMessageUtils(instance, messageUtilsProvider.get());
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
  }

  /**
   * Plain field assignment with no checks; a null messageUtils is stored as given.
   */
  public static void injectMessageUtils(OnBoardingActivity instance,
      ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }

  public static void injectPm(OnBoardingActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(OnBoardingActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
