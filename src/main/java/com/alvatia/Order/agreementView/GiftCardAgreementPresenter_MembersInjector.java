/*
 * Sets the apiCaller field of a GiftCardAgreementPresenter from one provider, calling get on it
 * each time injectMembers runs and assigning the result through a static setter.
 */
package com.alvatia.Order.agreementView;

import com.alvatia.Order.OrderFlowApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardAgreementPresenter_MembersInjector implements MembersInjector<GiftCardAgreementPresenter> {
  private final Provider<OrderFlowApiCaller> apiCallerProvider;

  public GiftCardAgreementPresenter_MembersInjector(Provider<OrderFlowApiCaller> apiCallerProvider) {  
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<GiftCardAgreementPresenter> create(Provider<OrderFlowApiCaller> apiCallerProvider) {  
    return new GiftCardAgreementPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(GiftCardAgreementPresenter instance) {  
  injectApiCaller(instance, apiCallerProvider.get());
  }

  /**
   * No null check is made: a null apiCaller is stored as is, while a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectApiCaller(GiftCardAgreementPresenter instance, OrderFlowApiCaller apiCaller) {  
    instance.apiCaller = apiCaller;
  }
}
