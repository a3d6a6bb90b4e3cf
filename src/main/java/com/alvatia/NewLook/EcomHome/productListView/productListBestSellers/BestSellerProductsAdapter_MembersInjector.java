/*
 * Puts a DimensionUtil into a BestSellerProductsAdapter. The injector holds a provider from create
 * or its constructor. On each injectMembers call it fetches a value and passes it to the static
 * field setter.
 */
package com.alvatia.NewLook.EcomHome.productListView.productListBestSellers;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BestSellerProductsAdapter_MembersInjector implements MembersInjector<BestSellerProductsAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  /**
   * The provider is stored, not called, so no DimensionUtil is requested until injectMembers runs.
   */
  public BestSellerProductsAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<BestSellerProductsAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new BestSellerProductsAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(BestSellerProductsAdapter instance) {
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  public static void injectDimensionUtil(BestSellerProductsAdapter instance,
      DimensionUtil dimensionUtil) {
    instance.dimensionUtil = dimensionUtil;
  }
}
