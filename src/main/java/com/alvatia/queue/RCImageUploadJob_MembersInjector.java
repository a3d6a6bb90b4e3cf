package com.alvatia.queue;

import com.google.gson.Gson;
import com.alvatia.client.ProductClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RCImageUploadJob_MembersInjector implements MembersInjector<RCImageUploadJob> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<Gson> gsonProvider;

  public RCImageUploadJob_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider, Provider<Gson> gsonProvider) {
    this.pmProvider = pmProvider;
    this.mProductClientProvider = mProductClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RCImageUploadJob> create(
      Provider<PreferencesManager> pmProvider,
      Provider<ProductClient> mProductClientProvider,
      Provider<Gson> gsonProvider) {
    return new RCImageUploadJob_MembersInjector(pmProvider, mProductClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RCImageUploadJob instance) {
    // Each provider is queried once per call, in the order pm, product client, then gson. If a
    // provider throws, the fields after it stay unset. Calling again on the same job overwrites
    // all three fields.
    injectPm(instance, pmProvider.get());
    injectMProductClient(instance, mProductClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Plain field assignment from outside the class, so pm and the other two fields must stay
   * visible to this package. The value is stored unchecked, so a null argument leaves the field
   * null.
   */
  public static void injectPm(RCImageUploadJob instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectMProductClient(RCImageUploadJob instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectGson(RCImageUploadJob instance, Gson gson) {
    instance.gson = gson;
  }
}
