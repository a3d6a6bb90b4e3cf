package com.obromex.android.sdk.sim;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Lists the serial numbers of the SIM cards in the device; each implementation reads them in its
 * own vendor's way.
 */
interface SimProvider {

    @NonNull
    List<String> getSimSerials();

    /**
     * Builds a provider, or returns null where the device lacks what that provider reads.
     */
    interface SimProviderFactory {
        @Nullable
        SimProvider createProvider(@NonNull Context context);
    }
}
