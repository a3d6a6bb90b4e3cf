/*
 * Fills the dimensionUtil field of a ProductListAdapter through Dagger's MembersInjector contract.
 * The provider is kept from create or the constructor. Each injectMembers call asks it for one
 * DimensionUtil, and the static injectDimensionUtil does the plain field write.
 */
package com.alvatia.NewLook.EcomHome.productListView;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListAdapter_MembersInjector implements MembersInjector<ProductListAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  public ProductListAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<ProductListAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new ProductListAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(ProductListAdapter instance) {
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  /**
   * Static, so code that already holds a DimensionUtil can set the field without a provider. It
   * writes whatever it is given, null included.
   */
  public static void injectDimensionUtil(ProductListAdapter instance, DimensionUtil dimensionUtil
  ) {
    instance.dimensionUtil = dimensionUtil;
  }
}
