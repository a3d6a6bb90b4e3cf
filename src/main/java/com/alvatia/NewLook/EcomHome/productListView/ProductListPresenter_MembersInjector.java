/*
 * Sets the apiCaller field of a ProductListPresenter. The provider kept at construction is queried
 * in injectMembers, and the result goes to the static injectApiCaller, which only assigns the
 * field.
 */
package com.alvatia.NewLook.EcomHome.productListView;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListPresenter_MembersInjector implements MembersInjector<ProductListPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public ProductListPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<ProductListPresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new ProductListPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(ProductListPresenter instance) {
    // Calls get once per injectMembers call, so injecting the same presenter twice may replace its
    // ApiCaller, depending on the provider.
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(ProductListPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
