/*
 * Sets a CollegePresenter's ApiCaller field from a Dagger Provider held since construction,
 * calling get once per injectMembers call.
 */
package com.alvatia.NewLook.CollegeFees;

import com.alvatia.NewLook.ApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollegePresenter_MembersInjector implements MembersInjector<CollegePresenter> {
  private final Provider<ApiCaller> apiCallerProvider;

  public CollegePresenter_MembersInjector(Provider<ApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<CollegePresenter> create(Provider<ApiCaller> apiCallerProvider) {
    return new CollegePresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(CollegePresenter instance) {
    injectApiCaller(instance, apiCallerProvider.get());
  }

  /**
   * Plain field write with no checks, so a null ApiCaller is stored as is and any value set
   * earlier is replaced.
   */
  public static void injectApiCaller(CollegePresenter instance, ApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
