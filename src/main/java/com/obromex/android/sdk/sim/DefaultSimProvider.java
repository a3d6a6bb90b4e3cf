/*
 * Fallback SIM reader that asks the system TelephonyManager for the serial of the default SIM and
 * returns a list of zero or one entries.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class DefaultSimProvider implements SimProvider {

  private final TelephonyManager telephonyManager;

  DefaultSimProvider(Context context) {
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  @Override
  @SuppressLint("HardwareIds")
  @NonNull
  @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
  public List<String> getSimSerials() {
    // Null or empty serials are skipped, so a device without a readable SIM yields an empty list
    // rather than a list holding an empty string.
    List<String> serials = new ArrayList<>();
    String serial = telephonyManager.getSimSerialNumber();
    if (!TextUtils.isEmpty(serial)) {
      serials.add(serial);
    }
    return serials;
  }
}
