/*
 * Fills four fields of a PhoneNoValidationFragement: a ProductClient, the preferences manager, a
 * UserClient and an OTPProgressFragment. The constructor and create only keep the providers, so no
 * value is looked up until injectMembers runs. It then calls get on each provider once per
 * injection, in that order, and passes the value to its static setter. Each setter writes its
 * field directly, so the target fields must be reachable from this package, and a later injection
 * overwrites earlier values.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation;

import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment;
import com.alvatia.client.ProductClient;
import com.alvatia.flavorClient.UserClient;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNoValidationFragement_MembersInjector implements MembersInjector<PhoneNoValidationFragement> {
  private final Provider<ProductClient> mProductClientProvider;

  private final Provider<PreferencesManager> pmProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<OTPProgressFragment> otpProgressFragmentProvider;

  public PhoneNoValidationFragement_MembersInjector(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider,
      Provider<OTPProgressFragment> otpProgressFragmentProvider) {
    this.mProductClientProvider = mProductClientProvider;
    this.pmProvider = pmProvider;
    this.userClientProvider = userClientProvider;
    this.otpProgressFragmentProvider = otpProgressFragmentProvider;
  }

  public static MembersInjector<PhoneNoValidationFragement> create(
      Provider<ProductClient> mProductClientProvider, Provider<PreferencesManager> pmProvider,
      Provider<UserClient> userClientProvider,
      Provider<OTPProgressFragment> otpProgressFragmentProvider) {
    return new PhoneNoValidationFragement_MembersInjector(mProductClientProvider, pmProvider, userClientProvider, otpProgressFragmentProvider);
  }

  @Override
  public void injectMembers(PhoneNoValidationFragement instance) {
    // A provider that throws stops the sequence. Fields set by earlier lines keep their new
    // values, and later fields keep their old ones.
    injectMProductClient(instance, mProductClientProvider.get());
    injectPm(instance, pmProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectOtpProgressFragment(instance, otpProgressFragmentProvider.get());
  }

  public static void injectMProductClient(PhoneNoValidationFragement instance,
      ProductClient mProductClient) {
    instance.mProductClient = mProductClient;
  }

  public static void injectPm(PhoneNoValidationFragement instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectUserClient(PhoneNoValidationFragement instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  /**
   * This takes the same OTPProgressFragment type that EnterNumberFragment_MembersInjector injects.
   * Whether both receive one shared object depends on the binding behind their providers.
   */
  public static void injectOtpProgressFragment(PhoneNoValidationFragement instance,
      OTPProgressFragment otpProgressFragment) {
    instance.otpProgressFragment = otpProgressFragment;
  }
}
