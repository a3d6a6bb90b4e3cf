/*
 * Supplies a ReviewOrder with its ProductClient and ChatMessageUtils: create wraps the two
 * providers, and injectMembers draws one value from each and stores it through the matching static
 * setter.
 */
package com.alvatia.Order.fragments;

import com.alvatia.client.ProductClient;
import com.alvatia.util.ChatMessageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewOrder_MembersInjector implements MembersInjector<ReviewOrder> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  public ReviewOrder_MembersInjector(Provider<ProductClient> mProductClientProvider, Provider<ChatMessageUtils> messageUtilsProvider) {  
    this.mProductClientProvider = mProductClientProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<ReviewOrder> create(Provider<ProductClient> mProductClientProvider, Provider<ChatMessageUtils> messageUtilsProvider) {  
    return new ReviewOrder_MembersInjector(mProductClientProvider, messageUtilsProvider);
  }

  @Override
  public void injectMembers(ReviewOrder instance) {  
  // Each get runs at injection time, not at construction, so whether ReviewOrder shares these
  // objects with others depends only on how each provider is bound.
  injectMProductClient(instance, mProductClientProvider.get());
  injectMessageUtils(instance, messageUtilsProvider.get());
  }

  public static void injectMProductClient(ReviewOrder instance, ProductClient mProductClient) {  
    instance.mProductClient = mProductClient;
  }

  /**
   * Being static, this lets a caller that already holds a ChatMessageUtils set this one field
   * without any provider.
   */
  public static void injectMessageUtils(ReviewOrder instance, ChatMessageUtils messageUtils) {  
    instance.messageUtils = messageUtils;
  }
}
