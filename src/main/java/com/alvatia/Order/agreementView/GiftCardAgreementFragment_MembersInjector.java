/*
 * Fills two fields of a GiftCardAgreementFragment from a pair of providers: injectMembers calls
 * get on each provider once and hands the result to a static setter that assigns the field
 * directly. Because the setters write the fields themselves, those fields must be reachable from
 * this package.
 */
package com.alvatia.Order.agreementView;

import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftCardAgreementFragment_MembersInjector implements MembersInjector<GiftCardAgreementFragment> {
  private final Provider<UserClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers runs.
   */
  public GiftCardAgreementFragment_MembersInjector(Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {  
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
  }

  public static MembersInjector<GiftCardAgreementFragment> create(Provider<UserClient> mProductClientProvider, Provider<PreferencesManager> pmProvider) {  
    return new GiftCardAgreementFragment_MembersInjector(mProductClientProvider, pmProvider);
  }

  @Override
  public void injectMembers(GiftCardAgreementFragment instance) {  
  // The UserClient is set before the PreferencesManager, and a second call fetches both again and
  // overwrites the earlier values.
  injectMProductClient(instance, mProductClientProvider.get());
  injectPm(instance, pmProvider.get());
  }

  public static void injectMProductClient(GiftCardAgreementFragment instance, UserClient mProductClient) {  
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(GiftCardAgreementFragment instance, PreferencesManager pm) {  
    instance.pm = pm;
  }
}
