/*
 * Lists inserted SIMs through a SIM info manager class loaded by name, reads each record's slot id
 * from a public field, and passes that slot to SlotSerialReader to get the serial. The method and
 * field are resolved in the constructor, so a missing class, method or field makes FACTORY return
 * null. Any failure while reading is swallowed and the serials gathered so far are returned.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import com.dualsim.serial.SlotSerialReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class MediaTekSimProvider implements SimProvider {

    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @Override
        @Nullable
        public SimProvider createProvider(@NonNull Context context) {
            try {
                return new MediaTekSimProvider(context);
            } catch (Exception e) {
                return null;
            }
        }
    };

    @NonNull
    private final Method getInsertedSimInfoListMethod;
    @NonNull
    private final Field simSlotIdField;
    @NonNull
    private final Context context;

    private MediaTekSimProvider(@NonNull Context context)
            throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
        this.context = context;
        // Resolved once here; invoked as a static method with the context as its only argument.
        getInsertedSimInfoListMethod = Class.forName("com.mediatek.telephony.SimInfoManager")
                .getMethod("getInsertedSimInfoList", Context.class);
        // The nested record class is named in the binary form with $, which Class.forName needs.
        simSlotIdField = Class.forName("com.mediatek.telephony.SimInfoManager$SimInfoRecord")
                .getField("mSimSlotId");
    }

    @NonNull
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        try {
            List simInfoRecord = (List) getInsertedSimInfoListMethod.invoke(null, context);
            // A new reader is built on each call rather than kept as a field.
            SlotSerialReader serialNumber = new SlotSerialReader(context);
            if (simInfoRecord != null) {
                for (Object infoRecord : simInfoRecord) {
                    // The field value is cast to Integer before being used as the slot argument.
                    String serial = serialNumber.getSerialForSlot((Integer) simSlotIdField.get(infoRecord));
                    if (!TextUtils.isEmpty(serial)) {
                        serials.add(serial);
                    }
                }
            }
        } catch (Exception ignored) {
            // ignore
        }
        return serials;
    }

}
