/*
 * Supplies a GiftCardAuthenticationPresenter with an OrderFlowApiCaller and a PreferencesManager;
 * injectMembers asks each provider for a value once per call and passes it to a static setter that
 * assigns the presenter's field.
 */
package com.alvatia.Order.giftCardOrdersView.giftCardAuthentication;

import com.alvatia.Order.OrderFlowApiCaller;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardAuthenticationPresenter_MembersInjector implements MembersInjector<GiftCardAuthenticationPresenter> {
  private final Provider<OrderFlowApiCaller> apiCallerProvider;

  private final Provider<PreferencesManager> pmProvider;

  public GiftCardAuthenticationPresenter_MembersInjector(Provider<OrderFlowApiCaller> apiCallerProvider, Provider<PreferencesManager> pmProvider) {  
    this.apiCallerProvider = apiCallerProvider;
    this.pmProvider = pmProvider;
  }

  /**
   * Does the same as the constructor; building the injector calls no provider.
   */
  public static MembersInjector<GiftCardAuthenticationPresenter> create(Provider<OrderFlowApiCaller> apiCallerProvider, Provider<PreferencesManager> pmProvider) {  
    return new GiftCardAuthenticationPresenter_MembersInjector(apiCallerProvider, pmProvider);
  }

  @Override
  public void injectMembers(GiftCardAuthenticationPresenter instance) {  
  // The API caller is assigned before pm, so if pmProvider.get throws, the presenter is left
  // holding only the API caller.
  injectApiCaller(instance, apiCallerProvider.get());
  injectPm(instance, pmProvider.get());
  }

  public static void injectApiCaller(GiftCardAuthenticationPresenter instance, OrderFlowApiCaller apiCaller) {  
    instance.apiCaller = apiCaller;
  }

  public static void injectPm(GiftCardAuthenticationPresenter instance, PreferencesManager pm) {  
    instance.pm = pm;
  }
}
