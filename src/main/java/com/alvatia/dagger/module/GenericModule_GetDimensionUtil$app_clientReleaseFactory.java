/*
 * Supplies a DimensionUtil from a GenericModule to Dagger. get calls the stored module's
 * getDimensionUtil$app_clientRelease on each request and, through Preconditions.checkNotNull,
 * turns a null result into a NullPointerException with the fixed message.
 */
package com.alvatia.dagger.module;

import com.alvatia.util.DimensionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GenericModule_GetDimensionUtil$app_clientReleaseFactory implements Factory<DimensionUtil> {
  private final GenericModule module;

  public GenericModule_GetDimensionUtil$app_clientReleaseFactory(GenericModule module) {
    this.module = module;
  }

  @Override
  public DimensionUtil get() {
    return Preconditions.checkNotNull(module.getDimensionUtil$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GenericModule_GetDimensionUtil$app_clientReleaseFactory create(
      GenericModule module) {
    return new GenericModule_GetDimensionUtil$app_clientReleaseFactory(module);
  }

  /**
   * Lets a caller that holds a GenericModule get the same checked value without building this
   * factory.
   */
  public static DimensionUtil proxyGetDimensionUtil$app_clientRelease(GenericModule instance) {
    return Preconditions.checkNotNull(instance.getDimensionUtil$app_clientRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
