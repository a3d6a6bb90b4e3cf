/*
 * Gson request body that carries a phone number, its country code name and a device id, plus
 * values the constructor reads from the running device: the OS release from Build.VERSION.RELEASE
 * and the language from the default Locale. The SIM serial list starts as a shared one-element
 * default list, and setSimSerial replaces it only when given a non-empty list.
 */
package com.obromex.android.sdk.model;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VerificationRequest {

  /**
   * Every request built by the constructor shares this one list, so each starts with the same
   * single entry until setSimSerial replaces it.
   */
  private static final List<String> defaultSimSerials = new ArrayList<>(1);

  static {
    defaultSimSerials.add("");
  }

  @SerializedName("phoneNumber") @VisibleForTesting public final String phoneNumber;
  @SerializedName("countryCodeName") @VisibleForTesting public final String countryCodeName;
  @SerializedName("clientId") private final int clientId;
  @SerializedName("os") private final String os;
  @SerializedName("version") private final String version;
  @SerializedName("deviceId") @VisibleForTesting public final String deviceId;
  @SerializedName("language") private final String language;
  @SerializedName("simSerial") @VisibleForTesting public List<String> simSerial;

  public VerificationRequest(@NonNull String countryCodeName, @NonNull String phoneNumber,
      @NonNull String deviceId) {
    this.phoneNumber = phoneNumber;
    clientId = 15;
    os = "android";
    version = Build.VERSION.RELEASE;

    // Locale.getLanguage gives only the language code, e.g. "en" for en_US, without the country
    // part.
    language = Locale.getDefault().getLanguage();
    this.countryCodeName = countryCodeName;

    this.deviceId = deviceId;

    simSerial = defaultSimSerials;
  }

  /**
   * Null or empty input is ignored, so the request keeps whatever list it already holds; e.g. an
   * empty list from a provider that found no SIMs leaves the default single-entry list in place.
   */
  public void setSimSerial(@Nullable List<String> simSerial) {
    if (simSerial != null && !simSerial.isEmpty()) {
      this.simSerial = simSerial;
    }
  }
}
