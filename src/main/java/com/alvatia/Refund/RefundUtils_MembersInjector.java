/*
 * Sets the mProductClient and userClient fields of a RefundUtils object, taking each from a
 * javax.inject Provider stored at construction. injectMembers fetches both and writes them in
 * field order. The static inject methods write one field each from a given value and never consult
 * a provider.
 */
package com.alvatia.Refund;

import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundUtils_MembersInjector implements MembersInjector<RefundUtils> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<UserClient> userClientProvider;

  public RefundUtils_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.userClientProvider = userClientProvider;
  }

  public static MembersInjector<RefundUtils> create(
      Provider<ProductClient> mProductClientProvider, Provider<UserClient> userClientProvider) {
    return new RefundUtils_MembersInjector(mProductClientProvider, userClientProvider);
  }

  /**
   * The fields are assigned directly, so RefundUtils must declare mProductClient and userClient as
   * non-private members visible in package com.alvatia.Refund for this to compile.
   */
  @Override
  public void injectMembers(RefundUtils instance) {
    instance.mProductClient = mProductClientProvider.get();
    instance.userClient = userClientProvider.get();
  }

  public static void injectMProductClient(RefundUtils instance, ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectUserClient(RefundUtils instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
