/*
 * Gives a CashLoanEmiPresenter its ApiCaller: the provider passed to create or the constructor is
 * kept, and each injectMembers call asks it for a value and stores it through injectApiCaller.
 */
package com.alvatia.NewLook.CashLoan;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashLoanEmiPresenter_MembersInjector
    implements MembersInjector<CashLoanEmiPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public CashLoanEmiPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<CashLoanEmiPresenter> create(
      Provider<ApiCaller> apiCallerProvider) {
    return new CashLoanEmiPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(CashLoanEmiPresenter instance) {
    // Overwrites any earlier value, so injecting the same presenter twice leaves the later result
    // in place.
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(CashLoanEmiPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
