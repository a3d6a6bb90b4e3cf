/*
 * Picks a SIM serial source for the current device by walking the provider types in declaration
 * order and returning the first whose factory gives a provider. A type is tried only when the API
 * level reaches its minimum and, if it has a manufacturer hint, the lowercased manufacturer name
 * contains that hint. If every type is skipped or its factory returns null, a DefaultSimProvider
 * is returned instead.
 */
package com.obromex.android.sdk.sim;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

public class SimProviderResolver {

  @NonNull public static SimProvider createProvider(@NonNull Context context) {
    int currentApi = Build.VERSION.SDK_INT;
    // Locale.ROOT keeps the lowercasing independent of the device language, so the contains check
    // compares against the lowercase hints.
    String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    for (SimProviderType type : SimProviderType.values()) {
      if (currentApi >= type.minSdk) {
        if (type.manufacturerHint == null || manufacturer.contains(type.manufacturerHint)) {
          SimProvider provider = type.factory.createProvider(context);
          if (provider != null) {
            return provider;
          }
        }
      }
    }

    return new DefaultSimProvider(context);
  }

  /**
   * Order decides the winner: the minSdk 0 types come first, so a successful earlier factory wins
   * over LOLLIPOP_MR1 and LOLLIPOP. E.g. on API 22 with no hint matching, if the first two types
   * fail, LOLLIPOP_MR1 is tried before LOLLIPOP.
   */
  private enum SimProviderType {
    MEDIATEK_1(MediaTekSimProvider.FACTORY, 0, null),
    MEDIATEK_2(SlotSimProvider.FACTORY, 0, null),
    SAMSUNG(MultiSimProvider.FACTORY, 0, "samsung"),
    MOTOROLA(MSimProvider.FACTORY, 0, "motorola"),
    SAMSUNG_LOLLIPOP(SamsungSimProvider.FACTORY, Build.VERSION_CODES.LOLLIPOP, "samsung"),
    LOLLIPOP_MR1(SubscriptionSimProvider.FACTORY, Build.VERSION_CODES.LOLLIPOP_MR1, null),
    LOLLIPOP(LollipopSimProvider.FACTORY, Build.VERSION_CODES.LOLLIPOP, null);

    @NonNull private final SimProvider.SimProviderFactory factory;
    private final int minSdk;
    @Nullable private final String manufacturerHint;

    SimProviderType(@NonNull SimProvider.SimProviderFactory factory, int minSdk,
        @Nullable String manufacturerHint) {
      this.factory = factory;
      this.minSdk = minSdk;
      this.manufacturerHint = manufacturerHint;
    }
  }
}
