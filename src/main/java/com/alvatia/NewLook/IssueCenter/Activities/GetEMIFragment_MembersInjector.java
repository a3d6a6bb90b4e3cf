/*
 * Hands a GetEMIFragment its IssueDataHolder. The provider passed to create or the constructor is
 * asked once per injectMembers call, and the result lands in the fragment's dataHolder field.
 */
package com.alvatia.NewLook.IssueCenter.Activities;

import com.alvatia.NewLook.IssueCenter.IssueDataHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetEMIFragment_MembersInjector implements MembersInjector<GetEMIFragment> {
  private final Provider<IssueDataHolder> dataHolderProvider;

  public GetEMIFragment_MembersInjector(Provider<IssueDataHolder> dataHolderProvider) {
    this.dataHolderProvider = dataHolderProvider;
  }

  public static MembersInjector<GetEMIFragment> create(
      Provider<IssueDataHolder> dataHolderProvider) {
    return new GetEMIFragment_MembersInjector(dataHolderProvider);
  }

  @Override
  public void injectMembers(GetEMIFragment instance) {
    injectDataHolder(instance, dataHolderProvider.get());
  }

  public static void injectDataHolder(GetEMIFragment instance, IssueDataHolder dataHolder) {
    // Overwrites any holder already set on the fragment.
    instance.dataHolder = dataHolder;
  }
}
