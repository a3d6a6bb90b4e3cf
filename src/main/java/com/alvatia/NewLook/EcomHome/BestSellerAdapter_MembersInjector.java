/*
 * Hands a BestSellerAdapter its DimensionUtil after the adapter has been built: the provider given
 * to create is stored, and injectMembers fetches from it and assigns the adapter's dimensionUtil
 * field.
 */
package com.alvatia.NewLook.EcomHome;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BestSellerAdapter_MembersInjector implements MembersInjector<BestSellerAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  public BestSellerAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<BestSellerAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new BestSellerAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(BestSellerAdapter instance) {
    // Adapter code that reads dimensionUtil sees this value only after injectMembers has run.
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  public static void injectDimensionUtil(BestSellerAdapter instance,
      DimensionUtil dimensionUtil) {
    instance.dimensionUtil = dimensionUtil;
  }
}
