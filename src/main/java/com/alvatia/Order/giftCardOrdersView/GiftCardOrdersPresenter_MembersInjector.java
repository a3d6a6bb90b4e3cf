/*
 * Injects a GiftCardOrdersPresenter with an OrderFlowApiCaller and a PreferencesManager, drawing
 * each from its provider inside injectMembers and writing it straight to the presenter's field.
 */
package com.alvatia.Order.giftCardOrdersView;

import com.alvatia.Order.OrderFlowApiCaller;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardOrdersPresenter_MembersInjector implements MembersInjector<GiftCardOrdersPresenter> {
  private final Provider<OrderFlowApiCaller> apiCallerProvider;

  private final Provider<PreferencesManager> pmProvider;

  /**
   * Both providers are kept for the life of this injector, so every injectMembers call can draw
   * from them again.
   */
  public GiftCardOrdersPresenter_MembersInjector(Provider<OrderFlowApiCaller> apiCallerProvider, Provider<PreferencesManager> pmProvider) {  
    this.apiCallerProvider = apiCallerProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<GiftCardOrdersPresenter> create(Provider<OrderFlowApiCaller> apiCallerProvider, Provider<PreferencesManager> pmProvider) {  
    return new GiftCardOrdersPresenter_MembersInjector(apiCallerProvider, pmProvider);
  }

  @Override
  public void injectMembers(GiftCardOrdersPresenter instance) {  
  injectApiCaller(instance, apiCallerProvider.get());
  injectPm(instance, pmProvider.get());
  }

  /**
   * No check is made here: a null instance throws NullPointerException on the assignment, and a
   * null apiCaller is simply stored.
   */
  public static void injectApiCaller(GiftCardOrdersPresenter instance, OrderFlowApiCaller apiCaller) {  
    instance.apiCaller = apiCaller;
  }

  public static void injectPm(GiftCardOrdersPresenter instance, PreferencesManager pm) {  
    instance.pm = pm;
  }
}
