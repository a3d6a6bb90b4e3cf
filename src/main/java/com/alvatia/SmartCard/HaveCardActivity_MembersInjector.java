/*
 * Wires a HaveCardActivity with its PreferencesManager, ProductClient and UserClient by writing
 * the pm, mProductClient and uClient fields. The Providers are kept from construction and queried
 * only inside injectMembers, once per Provider per call, so repeated injection asks for values
 * again each time. Whether those are new objects depends on the bindings behind the Providers, not
 * on this class.
 */
package com.alvatia.SmartCard;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HaveCardActivity_MembersInjector implements MembersInjector<HaveCardActivity> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> uClientProvider;

  public HaveCardActivity_MembersInjector(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.uClientProvider = uClientProvider;
  }

  public static MembersInjector<HaveCardActivity> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<UserClient> uClientProvider) {
    return new HaveCardActivity_MembersInjector(pmProvider, mProductClientProvider, uClientProvider);
  }

  @Override
  public void injectMembers(HaveCardActivity instance) {
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectUClient(instance, uClientProvider.get());
  }

  public static void injectPm(HaveCardActivity instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Can be called on its own to replace just mProductClient, leaving pm and uClient untouched.
   */
  public static void injectMProductClient(HaveCardActivity instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  /**
   * Matches the ReloadStatusActivity injector in field name and type: the UserClient goes into
   * uClient.
   */
  public static void injectUClient(HaveCardActivity instance, UserClient uClient) {
    instance.uClient = uClient;
  }
}
