/*
 * Fills a GiftCardPresenter with an ApiCaller and an OrderFlowApiCaller, each drawn from its own
 * provider when injectMembers runs. Both are plain field assignments, so the presenter's fields
 * must be reachable from this package.
 */
package com.alvatia.Order.giftCard;

import com.alvatia.NewLook.ApiCaller;
import com.alvatia.Order.OrderFlowApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardPresenter_MembersInjector implements MembersInjector<GiftCardPresenter> {
  private final Provider<ApiCaller> apicallerProvider;

  private final Provider<OrderFlowApiCaller> orderFlowApiCallerProvider;

  public GiftCardPresenter_MembersInjector(Provider<ApiCaller> apicallerProvider, Provider<OrderFlowApiCaller> orderFlowApiCallerProvider) {  
    this.apicallerProvider = apicallerProvider;
    this.orderFlowApiCallerProvider = orderFlowApiCallerProvider;
  }

  public static MembersInjector<GiftCardPresenter> create(Provider<ApiCaller> apicallerProvider, Provider<OrderFlowApiCaller> orderFlowApiCallerProvider) {  
    return new GiftCardPresenter_MembersInjector(apicallerProvider, orderFlowApiCallerProvider);
  }

  @Override
  public void injectMembers(GiftCardPresenter instance) {  
  // apicaller is filled first and orderFlowApiCaller second; if the first get throws, the second
  // field is left unset.
  injectApicaller(instance, apicallerProvider.get());
  injectOrderFlowApiCaller(instance, orderFlowApiCallerProvider.get());
  }

  public static void injectApicaller(GiftCardPresenter instance, ApiCaller apicaller) {  
    instance.apicaller = apicaller;
  }

  /**
   * Replaces whatever value the field already holds.
   */
  public static void injectOrderFlowApiCaller(GiftCardPresenter instance, OrderFlowApiCaller orderFlowApiCaller) {  
    instance.orderFlowApiCaller = orderFlowApiCaller;
  }
}
