/*
 * Fills a SelectEmiPlan with four dependencies: a PreferencesManager, a ChatMessageUtils, a
 * ProductClient and a FirebaseRemoteConfig. The constructor stores one provider per dependency,
 * injectMembers calls get on each in turn, and one static setter per field does the assignment.
 * The setters write the fields directly and can also be called alone to set a single field.
 */
package com.alvatia.Order.placeOrder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectEmiPlan_MembersInjector implements MembersInjector<SelectEmiPlan> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * Holds the four providers without calling any of them; values are only fetched later, inside
   * injectMembers.
   */
  public SelectEmiPlan_MembersInjector(Provider<PreferencesManager> pmProvider, Provider<ChatMessageUtils> messageUtilsProvider, Provider<ProductClient> mProductClientProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {  
    this.pmProvider = pmProvider;
    this.messageUtilsProvider = messageUtilsProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<SelectEmiPlan> create(Provider<PreferencesManager> pmProvider, Provider<ChatMessageUtils> messageUtilsProvider, Provider<ProductClient> mProductClientProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {  
    return new SelectEmiPlan_MembersInjector(pmProvider, messageUtilsProvider, mProductClientProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(SelectEmiPlan instance) {  
  // The four fields are set in the order pm, messageUtils, mProductClient, firebaseRemoteConfig; a
  // get that throws stops the sequence and leaves the later fields untouched.
  injectPm(instance, pmProvider.get());
  injectMessageUtils(instance, messageUtilsProvider.get());
  injectMProductClient(instance, mProductClientProvider.get());
  injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  public static void injectPm(SelectEmiPlan instance, PreferencesManager pm) {  
    instance.pm = pm;
  }

  public static void injectMessageUtils(SelectEmiPlan instance, ChatMessageUtils messageUtils) {  
    instance.messageUtils = messageUtils;
  }

  public static void injectMProductClient(SelectEmiPlan instance, ProductClient mProductClient) {  
    instance.mProductClient = mProductClient;
  }

  /**
   * Stores the FirebaseRemoteConfig exactly as given, with no null check and no fetching or
   * activating of config values.
   */
  public static void injectFirebaseRemoteConfig(SelectEmiPlan instance, FirebaseRemoteConfig firebaseRemoteConfig) {  
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
