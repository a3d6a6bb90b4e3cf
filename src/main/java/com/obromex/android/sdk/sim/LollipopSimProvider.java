/*
 * Reads the serial of each active subscription through two methods looked up by reflection: a
 * subscription id list on SubscriptionManager and a TelephonyManager serial getter that takes a
 * long id. Both lookups happen in the constructor, so if either is absent NoSuchMethodException is
 * thrown and FACTORY returns null, letting the resolver try the next provider type.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
class LollipopSimProvider implements SimProvider {

    /**
     * Any constructor failure becomes null rather than an exception.
     */
    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Nullable
        @Override
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new LollipopSimProvider(context);
            } catch (Exception e) {
                return null;
            }
        }
    };

    private final TelephonyManager telephonyManager;
    private final Method serialNumberMethod;
    private final Method subIdListMethod;

    @SuppressLint("NewApi")
    private LollipopSimProvider(@NonNull Context context) throws NoSuchMethodException {
        // Invoked later with a null receiver, so it is called as a static method.
        subIdListMethod = SubscriptionManager.class.getMethod("getActiveSubIdList");
        serialNumberMethod = TelephonyManager.class.getMethod("getSimSerialNumber", long.class);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Nullable
    private String getSimSerial(long subscriptionId) {
        try {
            return (String) serialNumberMethod.invoke(telephonyManager, subscriptionId);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        try {
            long[] ids = (long[]) subIdListMethod.invoke(null);
            for (long id : ids) {
                String serial = getSimSerial(id);
                // Only null serials are skipped here; an empty string returned by the getter is
                // kept.
                if (serial != null) {
                    serials.add(serial);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            // ignore
        }
        return serials;
    }

}
