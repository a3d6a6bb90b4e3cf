/*
 * Wires an IvrPresenter with an API caller and a client data holder through Dagger's
 * MembersInjector. Each injectMembers call takes one value from both stored providers and passes
 * them to the static setters, API caller first.
 */
package com.alvatia.IvrCall;

import com.alvatia.NewLook.ApiCaller;
import com.alvatia.NewLook.ClientDataHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IvrPresenter_MembersInjector implements MembersInjector<IvrPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  private final Provider<ClientDataHolder> holderProvider;

  /**
   * Providers are stored without checks; a null provider only surfaces as a NullPointerException
   * when injectMembers calls get on it.
   */
  public IvrPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider,
      Provider<ClientDataHolder> holderProvider) {
    this.apiCallerProvider = apiCallerProvider;
    this.holderProvider = holderProvider;
  }

  public static MembersInjector<IvrPresenter> create(Provider<ApiCaller> apiCallerProvider,
      Provider<ClientDataHolder> holderProvider) {
    return new IvrPresenter_MembersInjector(apiCallerProvider, holderProvider);}

  @Override
  public void injectMembers(IvrPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
    injectHolder(instance, holderProvider.get());
  }

  public static void injectApiCaller(IvrPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }

  public static void injectHolder(IvrPresenter instance, ClientDataHolder holder) {
    instance.holder = holder;
  }
}
