/*
 * Supplies an ApiCaller with its CMS client, product client, user client and client data holder
 * under Dagger's MembersInjector contract. The four providers are kept from construction, and
 * injectMembers takes one value from each in that order and hands it to the matching static
 * setter. The setters write the fields directly and can be used alone, for example to set only the
 * data holder.
 */
package com.alvatia.NewLook;

import com.alvatia.NewLook.api.CmsClient;
import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiCaller_MembersInjector implements MembersInjector<ApiCaller> {
  private final Provider<CmsClient> cmsClientProvider;

  private final Provider<ProductClient> productClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<ClientDataHolder> dataHolderProvider;

  /**
   * Each parameter has a distinct provider type, so passing the arguments in the wrong order fails
   * to compile rather than mixing up the fields.
   */
  public ApiCaller_MembersInjector(Provider<CmsClient> cmsClientProvider,
      Provider<ProductClient> productClientProvider, Provider<UserClient> userClientProvider,
      Provider<ClientDataHolder> dataHolderProvider) {
    this.cmsClientProvider = cmsClientProvider;
    this.productClientProvider = productClientProvider;
    this.userClientProvider = userClientProvider;
    this.dataHolderProvider = dataHolderProvider;
  }

  public static MembersInjector<ApiCaller> create(Provider<CmsClient> cmsClientProvider,
      Provider<ProductClient> productClientProvider, Provider<UserClient> userClientProvider,
      Provider<ClientDataHolder> dataHolderProvider) {
    return new ApiCaller_MembersInjector(cmsClientProvider, productClientProvider, userClientProvider, dataHolderProvider);}

  /**
   * If any provider's get throws, the fields after it in this sequence keep their previous values
   * while the earlier ones are already replaced.
   */
  @Override
  public void injectMembers(ApiCaller instance) {
    injectCmsClient(instance, cmsClientProvider.get());
    injectProductClient(instance, productClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectDataHolder(instance, dataHolderProvider.get());
  }

  public static void injectCmsClient(ApiCaller instance, CmsClient cmsClient) {
    instance.cmsClient = cmsClient;
  }

  public static void injectProductClient(ApiCaller instance, ProductClient productClient) {
    instance.productClient = productClient;
  }

  public static void injectUserClient(ApiCaller instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectDataHolder(ApiCaller instance, ClientDataHolder dataHolder) {
    instance.dataHolder = dataHolder;
  }
}
