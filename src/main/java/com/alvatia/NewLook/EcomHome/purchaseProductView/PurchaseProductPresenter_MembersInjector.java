/*
 * Gives a PurchaseProductPresenter its ApiCaller. injectMembers fetches one from the stored
 * provider and assigns it through the static injectApiCaller.
 */
package com.alvatia.NewLook.EcomHome.purchaseProductView;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseProductPresenter_MembersInjector implements MembersInjector<PurchaseProductPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public PurchaseProductPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<PurchaseProductPresenter> create(
      Provider<ApiCaller> apiCallerProvider) {
    return new PurchaseProductPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(PurchaseProductPresenter instance) {
    // If the provider's get throws, the exception propagates out of injectMembers and the
    // apiCaller field is left unset.
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(PurchaseProductPresenter instance, ApiCaller apiCaller
  ) {
    instance.apiCaller = apiCaller;
  }
}
