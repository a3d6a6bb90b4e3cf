/*
 * Sets the api field of a SelectEmiPresenter to an OrderFlowApiCaller taken from the provider each
 * time injectMembers is called.
 */
package com.alvatia.Order.placeOrder;

import com.alvatia.Order.OrderFlowApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectEmiPresenter_MembersInjector implements MembersInjector<SelectEmiPresenter> {
  private final Provider<OrderFlowApiCaller> apiProvider;

  public SelectEmiPresenter_MembersInjector(Provider<OrderFlowApiCaller> apiProvider) {  
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectEmiPresenter> create(Provider<OrderFlowApiCaller> apiProvider) {  
    return new SelectEmiPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectEmiPresenter instance) {  
  injectApi(instance, apiProvider.get());
  }

  /**
   * A plain assignment, so a later call replaces any earlier api and a null value is stored
   * without complaint.
   */
  public static void injectApi(SelectEmiPresenter instance, OrderFlowApiCaller api) {  
    instance.api = api;
  }
}
