/*
 * Provides a ProductCategoryAdapter with a DimensionUtil from a Dagger Provider, stored at
 * construction and queried on each injectMembers call.
 */
package com.alvatia.NewLook.EcomHome;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductCategoryAdapter_MembersInjector
    implements MembersInjector<ProductCategoryAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  public ProductCategoryAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<ProductCategoryAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new ProductCategoryAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(ProductCategoryAdapter instance) {
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  /**
   * Assigns directly to the adapter's dimensionUtil field, replacing any earlier value; the static
   * form lets a caller set it without building an injector.
   */
  public static void injectDimensionUtil(ProductCategoryAdapter instance,
      DimensionUtil dimensionUtil) {
    instance.dimensionUtil = dimensionUtil;
  }
}
