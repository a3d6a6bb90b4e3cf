package com.alvatia.NewLook.dealsView;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealsAdapter_MembersInjector implements MembersInjector<DealsAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  public DealsAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<DealsAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new DealsAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(DealsAdapter instance) {
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  public static void injectDimensionUtil(DealsAdapter instance, DimensionUtil dimensionUtil) {
    instance.dimensionUtil = dimensionUtil;
  }
}
