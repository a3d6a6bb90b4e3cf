/*
 * Reads serials for slots 0 and 1 from a SlotSerialReader built once in the constructor and keeps
 * only non-empty results. FACTORY wraps construction in a try and returns null on any exception,
 * so the resolver can fall through to the next type.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import com.dualsim.serial.SlotSerialReader;

import java.util.ArrayList;
import java.util.List;

final class SlotSimProvider implements SimProvider {

    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Override
        @Nullable
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new SlotSimProvider(context);
            } catch (Exception e) {
                return null;
            }
        }
    };

    @NonNull
    private final SlotSerialReader serialProvider;

    @SuppressLint("NewApi")
    private SlotSimProvider(Context context) {
        // The reader is kept for the lifetime of the provider and reused on every getSimSerials
        // call.
        serialProvider = new SlotSerialReader(context);
    }

    @Override
    @NonNull
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        // Fixed two-slot scan in slot order; e.g. a SIM only in slot 1 gives a one-entry list with
        // that serial.
        for (int slot = 0; slot < 2; slot++) {
            String serial = serialProvider.getSerialForSlot(slot);
            if (!TextUtils.isEmpty(serial)) {
                serials.add(serial);
            }
        }
        return serials;
    }

}
