/*
 * Fills three fields of an EnterNumberFragment: the preferences manager, an OTPProgressFragment
 * and a ChatMessageUtils. The constructor stores the three providers. injectMembers reads each
 * provider once per call and passes the value to the matching static setter, which assigns the
 * field directly. The order is pm, then the progress fragment, then the message utilities.
 */
package com.alvatia.SignUp.fragments.EnterNumber;

import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment;
import com.alvatia.util.ChatMessageUtils;
import com.alvatia.util.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNumberFragment_MembersInjector implements MembersInjector<EnterNumberFragment> {
  private final Provider<PreferencesManager> pmProvider;

  private final Provider<OTPProgressFragment> otpProgressFragmentProvider;

  private final Provider<ChatMessageUtils> messageUtilsProvider;

  public EnterNumberFragment_MembersInjector(Provider<PreferencesManager> pmProvider,
      Provider<OTPProgressFragment> otpProgressFragmentProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    this.pmProvider = pmProvider;
    this.otpProgressFragmentProvider = otpProgressFragmentProvider;
    this.messageUtilsProvider = messageUtilsProvider;
  }

  public static MembersInjector<EnterNumberFragment> create(Provider<PreferencesManager> pmProvider,
      Provider<OTPProgressFragment> otpProgressFragmentProvider,
      Provider<ChatMessageUtils> messageUtilsProvider) {
    return new EnterNumberFragment_MembersInjector(pmProvider, otpProgressFragmentProvider, messageUtilsProvider);
  }

  @Override
  public void injectMembers(EnterNumberFragment instance) {
    injectPm(instance, pmProvider.get());
    // The OTPProgressFragment is whatever this provider returns. Whether it is a shared object or
    // a new one on each call depends on how it is bound.
    injectOtpProgressFragment(instance, otpProgressFragmentProvider.get());
    injectMessageUtils(instance, messageUtilsProvider.get());
  }

  public static void injectPm(EnterNumberFragment instance, PreferencesManager pm) {
    instance.pm = pm;
  }

  public static void injectOtpProgressFragment(EnterNumberFragment instance,
      OTPProgressFragment otpProgressFragment) {
    instance.otpProgressFragment = otpProgressFragment;
  }

  /**
   * In injectMembers this receives the value from messageUtilsProvider. Called alone, it replaces
   * the messageUtils field with whatever object is given.
   */
  public static void injectMessageUtils(EnterNumberFragment instance,
      ChatMessageUtils messageUtils) {
    instance.messageUtils = messageUtils;
  }
}
