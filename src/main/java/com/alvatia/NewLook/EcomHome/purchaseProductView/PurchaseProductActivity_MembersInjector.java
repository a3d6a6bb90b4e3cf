/*
 * Injects a ProductClient into a PurchaseProductActivity's mProductClient field. A provider
 * captured at construction is asked for a client whenever injectMembers runs, and the static
 * injectMProductClient does the assignment.
 */
package com.alvatia.NewLook.EcomHome.purchaseProductView;

import com.alvatia.client.ProductClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseProductActivity_MembersInjector implements MembersInjector<PurchaseProductActivity> {
  private final Provider<ProductClient> mProductClientProvider;

  public PurchaseProductActivity_MembersInjector(
      Provider<ProductClient> mProductClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
  }

  public static MembersInjector<PurchaseProductActivity> create(
      Provider<ProductClient> mProductClientProvider) {
    return new PurchaseProductActivity_MembersInjector(mProductClientProvider);
  }

  @Override
  public void injectMembers(PurchaseProductActivity instance) {
    injectMProductClient(instance, mProductClientProvider.get());
  }

  /**
   * The method name follows the field mProductClient with its first letter capitalised. It makes
   * no check on the client passed in.
   */
  public static void injectMProductClient(PurchaseProductActivity instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }
}
