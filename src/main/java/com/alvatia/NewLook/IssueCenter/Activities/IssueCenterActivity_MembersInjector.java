/*
 * Sets two fields on an IssueCenterActivity, its IssueDataHolder and its FirebaseRemoteConfig,
 * each from its own provider. injectMembers fills them one after the other. Each static setter can
 * also be called alone to set just one field.
 */
package com.alvatia.NewLook.IssueCenter.Activities;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvatia.NewLook.IssueCenter.IssueDataHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueCenterActivity_MembersInjector implements MembersInjector<IssueCenterActivity> {
  private final Provider<IssueDataHolder> dataHolderProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * The argument order is data holder first, then remote config. Swapping the two would not
   * compile because their types differ.
   */
  public IssueCenterActivity_MembersInjector(Provider<IssueDataHolder> dataHolderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.dataHolderProvider = dataHolderProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<IssueCenterActivity> create(
      Provider<IssueDataHolder> dataHolderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new IssueCenterActivity_MembersInjector(dataHolderProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(IssueCenterActivity instance) {
    // The data holder is set first, so if its provider throws, the remote config field is never
    // touched.
    injectDataHolder(instance, dataHolderProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  public static void injectDataHolder(IssueCenterActivity instance, IssueDataHolder dataHolder) {
    instance.dataHolder = dataHolder;
  }

  /**
   * Only assigns the field. No fetch or activation of remote config values happens here.
   */
  public static void injectFirebaseRemoteConfig(IssueCenterActivity instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
