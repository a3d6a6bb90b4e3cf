/*
 * Fills four collaborators of an OrderFlowApiCaller, a product client, a CMS client, a user client
 * and preferences, from providers fixed at construction. injectMembers calls get() on each
 * provider once, in the order product, CMS, user, preferences, and hands each value to its public
 * static setter. Because nothing is cached here, every injectMembers call asks all four providers
 * again. The static setters can be called alone with a value already in hand.
 */
package com.alvatia.Order;

import com.alvatia.NewLook.api.CmsClient;
import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills productClient, cmsClient, userClient and pm on an OrderFlowApiCaller. These fields must
 * therefore be visible within the com.alvatia.Order package.
 */
public final class OrderFlowApiCaller_MembersInjector implements MembersInjector<OrderFlowApiCaller> {
  /**
   * Each of the four provider fields is final and set only in the constructor, so one injector
   * always draws from the same providers.
   */
  private final Provider<ProductClient> productClientProvider;

  private final Provider<CmsClient> cmsClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  /**
   * The providers are stored without null checks, so a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public OrderFlowApiCaller_MembersInjector(Provider<ProductClient> productClientProvider,
      Provider<CmsClient> cmsClientProvider, Provider<UserClient> userClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.productClientProvider = productClientProvider;
    this.cmsClientProvider = cmsClientProvider;
    this.userClientProvider = userClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<OrderFlowApiCaller> create(
      Provider<ProductClient> productClientProvider, Provider<CmsClient> cmsClientProvider,
      Provider<UserClient> userClientProvider, Provider<PreferencesManager> pmProvider) {
    return new OrderFlowApiCaller_MembersInjector(productClientProvider, cmsClientProvider, userClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(OrderFlowApiCaller instance) {
    // A get() that throws stops here: fields set before it keep their new values, and the ones
    // after it stay as they were.
    injectProductClient(instance, productClientProvider.get());
    injectCmsClient(instance, cmsClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  /**
   * A null instance throws NullPointerException on this write, after productClientProvider.get()
   * has already run.
   */
  public static void injectProductClient(OrderFlowApiCaller instance,
      ProductClient productClient) {
    instance.productClient = productClient;
  }

  public static void injectCmsClient(OrderFlowApiCaller instance, CmsClient cmsClient) {
    instance.cmsClient = cmsClient;
  }

  public static void injectUserClient(OrderFlowApiCaller instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPm(OrderFlowApiCaller instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
