/*
 * Supplies a BestSellerProductsPresenter with its ApiCaller. injectMembers pulls one from the
 * stored provider, and the static injectApiCaller writes it into the presenter's field.
 */
package com.alvatia.NewLook.EcomHome.productListView.productListBestSellers;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BestSellerProductsPresenter_MembersInjector implements MembersInjector<BestSellerProductsPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public BestSellerProductsPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<BestSellerProductsPresenter> create(
      Provider<ApiCaller> apiCallerProvider) {
    return new BestSellerProductsPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(BestSellerProductsPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  /**
   * Writes the field directly, so apiCaller on the presenter must be visible to this package. No
   * null check is made on the value.
   */
  public static void injectApiCaller(BestSellerProductsPresenter instance, ApiCaller apiCaller
  ) {
    instance.apiCaller = apiCaller;
  }
}
