/*
 * Gives a ContactListActivity its client data holder through Dagger's MembersInjector:
 * injectMembers reads the stored provider and writes the result through the static setter, which
 * callers may also use directly.
 */
package com.alvatia.IvrCall;

import com.alvatia.NewLook.ClientDataHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListActivity_MembersInjector implements MembersInjector<ContactListActivity> {
  private final Provider<ClientDataHolder> clientDataHolderProvider;

  public ContactListActivity_MembersInjector(
      Provider<ClientDataHolder> clientDataHolderProvider) {
    this.clientDataHolderProvider = clientDataHolderProvider;
  }

  public static MembersInjector<ContactListActivity> create(
      Provider<ClientDataHolder> clientDataHolderProvider) {
    return new ContactListActivity_MembersInjector(clientDataHolderProvider);}

  @Override
  public void injectMembers(ContactListActivity instance) {
    injectClientDataHolder(instance, clientDataHolderProvider.get());
  }

  /**
   * The field is assigned directly, so the activity's clientDataHolder cannot be private; a null
   * instance throws NullPointerException here.
   */
  public static void injectClientDataHolder(ContactListActivity instance,
      ClientDataHolder clientDataHolder) {
    instance.clientDataHolder = clientDataHolder;
  }
}
