/*
 * Reads serials through two per-slot TelephonyManager instances obtained from a multi-SIM manager
 * class loaded by name. The constructor calls its static getDefault with slot 0 and then slot 1
 * and casts each result to TelephonyManager; any failure makes FACTORY return null. getSimSerials
 * then asks each manager for its serial in slot order and keeps only non-empty values.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class MultiSimProvider implements SimProvider {

    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Nullable
        @Override
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new MultiSimProvider();
            } catch (Exception e) {
                return null;
            }
        }
    };

    /**
     * Filled in the constructor with the slot 0 manager and then the slot 1 manager.
     */
    @NonNull
    private List<TelephonyManager> telephonyManagers;

    private MultiSimProvider() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> telephonyManagerClass = Class.forName("android.telephony.MultiSimTelephonyManager");
        Method getDefaultMethod = telephonyManagerClass.getMethod("getDefault", int.class);
        telephonyManagers = new ArrayList<>();
        telephonyManagers.add((TelephonyManager) getDefaultMethod.invoke(null, 0));
        telephonyManagers.add((TelephonyManager) getDefaultMethod.invoke(null, 1));
    }

    @NonNull
    @SuppressLint("HardwareIds")
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        for (TelephonyManager telephonyManager : telephonyManagers) {
            // Called directly with no catch, so a runtime exception from a manager reaches the
            // caller of getSimSerials.
            String serial = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(serial)) {
                serials.add(serial);
            }
        }
        return serials;
    }

}
