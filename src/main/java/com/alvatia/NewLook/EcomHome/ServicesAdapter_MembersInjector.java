/*
 * Injects a DimensionUtil into a ServicesAdapter: the provider is held from create or the
 * constructor, and injectMembers reads it once and writes the result into the adapter's field.
 */
package com.alvatia.NewLook.EcomHome;

import com.alvatia.util.DimensionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicesAdapter_MembersInjector implements MembersInjector<ServicesAdapter> {
  private final Provider<DimensionUtil> dimensionUtilProvider;

  public ServicesAdapter_MembersInjector(Provider<DimensionUtil> dimensionUtilProvider) {
    this.dimensionUtilProvider = dimensionUtilProvider;
  }

  public static MembersInjector<ServicesAdapter> create(
      Provider<DimensionUtil> dimensionUtilProvider) {
    return new ServicesAdapter_MembersInjector(dimensionUtilProvider);
  }

  @Override
  public void injectMembers(ServicesAdapter instance) {
    // Nothing is cached here, so each injectMembers call makes a fresh get on the provider.
    injectDimensionUtil(instance, dimensionUtilProvider.get());
  }

  public static void injectDimensionUtil(ServicesAdapter instance, DimensionUtil dimensionUtil) {
    instance.dimensionUtil = dimensionUtil;
  }
}
