/*
 * Gives an IssueCenterPresenter its IssueApiCaller, a different type from the ApiCaller the
 * product presenters take. injectMembers fetches one from the provider, and the static
 * injectApiCaller assigns it.
 */
package com.alvatia.NewLook.IssueCenter.Presenters;

import com.alvatia.NewLook.IssueCenter.IssueApiCaller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueCenterPresenter_MembersInjector implements MembersInjector<IssueCenterPresenter> {
  private final Provider<IssueApiCaller> apiCallerProvider;

  public IssueCenterPresenter_MembersInjector(Provider<IssueApiCaller> apiCallerProvider) {
    this.apiCallerProvider = apiCallerProvider;
  }

  public static MembersInjector<IssueCenterPresenter> create(
      Provider<IssueApiCaller> apiCallerProvider) {
    return new IssueCenterPresenter_MembersInjector(apiCallerProvider);
  }

  @Override
  public void injectMembers(IssueCenterPresenter instance) {
    // A second call on the same presenter fetches again and replaces the field.
    injectApiCaller(instance, apiCallerProvider.get());
  }

  public static void injectApiCaller(IssueCenterPresenter instance, IssueApiCaller apiCaller) {
    instance.apiCaller = apiCaller;
  }
}
