/*
 * Reads serials for slots 0 and 1 through a static int-slot serial getter on a multi-SIM manager
 * class loaded by name at construction. If the class or method is missing, the constructor throws
 * and FACTORY returns null so the resolver tries the next type. The class requires Lollipop, and
 * the resolver offers it only at that level or above and only when the manufacturer name matches
 * its hint.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
final class SamsungSimProvider implements SimProvider {

    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Nullable
        @Override
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new SamsungSimProvider();
            } catch (Exception e) {
                return null;
            }
        }
    };

    @NonNull
    private final Method getSimSerialNumberMethod;

    /**
     * Only the lookup happens here; nothing is invoked until getSimSerials runs.
     */
    private SamsungSimProvider() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> telephonyManagerClass = Class.forName("com.samsung.android.telephony.MultiSimManager");
        getSimSerialNumberMethod = telephonyManagerClass.getMethod("getSimSerialNumber", int.class);
    }

    @Nullable
    private String getSimSerialForSlot(@IntRange(from = 0, to = 1) int slot) {
        try {
            // The null receiver means the getter is called as a static method.
            return (String) getSimSerialNumberMethod.invoke(null, slot);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return null;
        }
    }

    @NonNull
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        // The bounds match the IntRange on getSimSerialForSlot; e.g. two SIMs give up to two
        // entries, slot 0 first.
        for (int slot = 0; slot < 2; slot++) {
            String serial = getSimSerialForSlot(slot);
            if (!TextUtils.isEmpty(serial)) {
                serials.add(serial);
            }
        }
        return serials;
    }

}
