/*
 * Fills the ApiCaller field of a CashLoanConfirmationPresenter from a Dagger Provider:
 * injectMembers fetches a value and hands it to the static setter, which writes the field
 * directly.
 */
package com.alvatia.NewLook.CashLoan;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashLoanConfirmationPresenter_MembersInjector
    implements MembersInjector<CashLoanConfirmationPresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public CashLoanConfirmationPresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<CashLoanConfirmationPresenter> create(
      Provider<ApiCaller> apiCallerProvider) {
    return new CashLoanConfirmationPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(CashLoanConfirmationPresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  /**
   * Static, so a caller holding an ApiCaller can set the field without the provider; whatever is
   * passed is stored, null included.
   */
  public static void injectApiCaller(
      CashLoanConfirmationPresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
