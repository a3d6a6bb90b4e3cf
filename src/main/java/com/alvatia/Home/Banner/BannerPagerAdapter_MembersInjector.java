/*
 * Sets the product client and preferences fields on a BannerPagerAdapter for Dagger, reading one
 * value from each stored provider per injectMembers call and routing it through static setters
 * that callers can also use directly.
 */
package com.alvatia.Home.Banner;

import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerPagerAdapter_MembersInjector implements MembersInjector<BannerPagerAdapter> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  public BannerPagerAdapter_MembersInjector(Provider<ProductClient> mProductClientProvider,
      Provider<PreferencesManager> pmProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<BannerPagerAdapter> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {
    return new BannerPagerAdapter_MembersInjector(mProductClientProvider, pmProvider);}

  /**
   * Provider values are assigned with no null check, so a null from either provider leaves that
   * field null; the adapter's fields cannot be private, because this class writes them directly.
   */
  @Override
  public void injectMembers(BannerPagerAdapter instance) {
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(BannerPagerAdapter instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(BannerPagerAdapter instance, PreferencesManager pm) {
    instance.pm = pm;
  }
}
