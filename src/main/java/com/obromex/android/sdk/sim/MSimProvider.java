/*
 * Reads serials for two fixed slots through a telephony manager class loaded by name at runtime.
 * The constructor loads the class, gets its instance from a static getDefault method and looks up
 * an int-slot serial getter; any failure there makes FACTORY return null so the resolver moves on.
 * getSimSerials then asks slots 0 and 1 in order and keeps the non-empty results.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class MSimProvider implements SimProvider {

    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Nullable
        @Override
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new MSimProvider();
            } catch (Exception e) {
                return null;
            }
        }
    };

    /**
     * Set once in the constructor and used for every slot call.
     */
    private Method getSimSerialNumberMethod;
    private Object telephonyManager;

    private MSimProvider() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> telephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
        Method getDefaultMethod = telephonyManagerClass.getMethod("getDefault");
        telephonyManager = getDefaultMethod.invoke(null);
        getSimSerialNumberMethod = telephonyManagerClass.getMethod("getSimSerialNumber", int.class);
    }

    @Nullable
    private String getSimSerialForSlot(int slot) {
        try {
            // Any failure for a slot, including an exception thrown by the getter itself, becomes
            // null, so one bad slot does not stop the other.
            return (String) getSimSerialNumberMethod.invoke(telephonyManager, slot);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        // Only slots 0 and 1 are queried; e.g. a serial in slot 0 and nothing in slot 1 gives a
        // one-entry list.
        for (int slot = 0; slot < 2; slot++) {
            String serial = getSimSerialForSlot(slot);
            if (!TextUtils.isEmpty(serial)) {
                serials.add(serial);
            }
        }
        return serials;
    }

}
