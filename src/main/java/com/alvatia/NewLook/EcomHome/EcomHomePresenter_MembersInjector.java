/*
 * Wires four dependencies into an EcomHomePresenter: a general ApiCaller, an OrderFlowApiCaller, a
 * PreferencesManager and a ClientDataHolder. Each comes from its own Dagger Provider kept in a
 * final field from construction. injectMembers asks each provider for a value and passes it to a
 * static setter that writes the presenter field of the same name, so those fields must be
 * reachable from this package.
 */
package com.alvatia.NewLook.EcomHome;

import com.alvatia.NewLook.ApiCaller;
import com.alvatia.NewLook.ClientDataHolder;
import com.alvatia.Order.OrderFlowApiCaller;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcomHomePresenter_MembersInjector implements MembersInjector<EcomHomePresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  private final Provider<OrderFlowApiCaller> orderApiCallerProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<ClientDataHolder> dataHolderProvider;

  public EcomHomePresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider,
      Provider<OrderFlowApiCaller> orderApiCallerProvider, Provider<PreferencesManager> pmProvider,
      Provider<ClientDataHolder> dataHolderProvider) {
    this.apiCallerProvider = apiCallerProvider;
    this.orderApiCallerProvider = orderApiCallerProvider;
    this.pmProvider = pmProvider;
    this.dataHolderProvider = dataHolderProvider;
  }

  public static MembersInjector<EcomHomePresenter> create(Provider<ApiCaller> apiCallerProvider,
      Provider<OrderFlowApiCaller> orderApiCallerProvider, Provider<PreferencesManager> pmProvider,
      Provider<ClientDataHolder> dataHolderProvider) {
    return new EcomHomePresenter_MembersInjector(apiCallerProvider, orderApiCallerProvider,
        pmProvider, dataHolderProvider);
  }

  @Override
  public void injectMembers(EcomHomePresenter instance) {
    // Fields are filled in the order api caller, order api caller, preferences, data holder; if a
    // provider throws, the fields after it keep their earlier values.
    injectApiCaller(instance, apiCallerProvider.get());
    injectOrderApiCaller(instance, orderApiCallerProvider.get());
    injectPm(instance, pmProvider.get());
    injectDataHolder(instance, dataHolderProvider.get());
  }

  public static void injectApiCaller(EcomHomePresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }

  public static void injectOrderApiCaller(EcomHomePresenter instance,
      OrderFlowApiCaller orderApiCaller) {
    instance.orderApiCaller = orderApiCaller;
  }

  public static void injectPm(EcomHomePresenter instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  /**
   * Like the other setters, usable alone to swap just the data holder on an existing presenter.
   */
  public static void injectDataHolder(EcomHomePresenter instance, ClientDataHolder dataHolder) {
    instance.dataHolder = dataHolder;
  }
}
