/*
 * Stand-in for the dual-SIM serial library (com.dualsim.serial), which no registry serves.
 * It reads the SIM serial (ICCID) of a slot through the platform's SubscriptionManager.
 */
package com.dualsim.serial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

public class SlotSerialReader {

    private final Context context;

    public SlotSerialReader(Context context) {
        this.context = context;
    }

    /** The serial of the SIM in the given slot (0-based), or null where the slot is empty. */
    @SuppressLint({"MissingPermission", "NewApi"})
    public String getSerialForSlot(int slot) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return null;
        SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (manager == null) return null;
        SubscriptionInfo info = manager.getActiveSubscriptionInfoForSimSlotIndex(slot);
        return info == null ? null : info.getIccId();
    }
}
