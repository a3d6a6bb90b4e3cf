/*
 * Supplies a SalaryUploadActivity with a preferences manager and a ChatMessageUtils. The providers
 * are stored untouched, and each call to injectMembers asks both of them again. Repeated injection
 * can therefore write new objects if the bindings hand out new ones. Each static setter overwrites
 * its field without any check.
 */
package com.alvatia.SalariedUpload;

import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalaryUploadActivity_MembersInjector implements MembersInjector<SalaryUploadActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ChatMessageUtils> chatMessageUtilsProvider;

  public SalaryUploadActivity_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    this.pmProvider = pmProvider;
    this.chatMessageUtilsProvider = chatMessageUtilsProvider;
  }

  public static MembersInjector<SalaryUploadActivity> create(
      Provider<PreferencesManager> pmProvider, Provider<ChatMessageUtils> chatMessageUtilsProvider) {
    return new SalaryUploadActivity_MembersInjector(pmProvider, chatMessageUtilsProvider);
  }

  @Override
  public void injectMembers(SalaryUploadActivity instance) {
    injectPm(instance, pmProvider.get());
    // Runs after pm is set, so a failure here leaves pm written and chatMessageUtils unchanged.
    injectChatMessageUtils(instance, chatMessageUtilsProvider.get());
  }

  public static void injectPm(SalaryUploadActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectChatMessageUtils(SalaryUploadActivity instance,
      ChatMessageUtils chatMessageUtils) {
    instance.chatMessageUtils = chatMessageUtils;
  }
}
