/*
 * Gives a CancelOrderPresenter its apiCaller by calling get() on the held OrderFlowApiCaller
 * provider at each injectMembers call.
 */
package com.alvatia.NewOrder.cancelOrder;

import com.alvatia.Order.OrderFlowApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelOrderPresenter_MembersInjector implements MembersInjector<CancelOrderPresenter> {
  private final Provider<OrderFlowApiCaller> apiCallerProvider;

  public CancelOrderPresenter_MembersInjector(Provider<OrderFlowApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<CancelOrderPresenter> create(
      Provider<OrderFlowApiCaller> apiCallerProvider) {
    return new CancelOrderPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(CancelOrderPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  /**
   * Writes the field directly, so apiCaller must not be private in CancelOrderPresenter.
   */
  public static void injectApiCaller(CancelOrderPresenter instance, OrderFlowApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
