/*
 * Assigns an IssueDataHolder to a CardTackingFragment's dataHolder field. injectMembers asks the
 * provider held since construction for a holder, and the static injectDataHolder stores it.
 */
package com.alvatia.NewLook.IssueCenter.Activities;

import com.alvatia.NewLook.IssueCenter.IssueDataHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardTackingFragment_MembersInjector implements MembersInjector<CardTackingFragment> {
  private final Provider<IssueDataHolder> dataHolderProvider;

  public CardTackingFragment_MembersInjector(Provider<IssueDataHolder> dataHolderProvider) {
    this.dataHolderProvider = dataHolderProvider;
  }

  public static MembersInjector<CardTackingFragment> create(
      Provider<IssueDataHolder> dataHolderProvider) {
    return new CardTackingFragment_MembersInjector(dataHolderProvider);
  }

  @Override
  public void injectMembers(CardTackingFragment instance) {
    injectDataHolder(instance, dataHolderProvider.get());
  }

  /**
   * Whether this fragment shares its holder with other screens depends on how the provider is
   * scoped, not on this code.
   */
  public static void injectDataHolder(CardTackingFragment instance, IssueDataHolder dataHolder) {
    instance.dataHolder = dataHolder;
  }
}
