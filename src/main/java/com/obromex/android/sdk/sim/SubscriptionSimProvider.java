/*
 * Uses the public SubscriptionManager API from API 22 to list active subscriptions and collect
 * each one's ICCID, skipping empty values. Its factory catches nothing and always returns a
 * provider, so when the resolver reaches this type on API 22 or higher, the types after it are not
 * tried.
 */
package com.obromex.android.sdk.sim;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(22)
class SubscriptionSimProvider implements SimProvider {

    /**
     * Construction uses only the public API, so no exception is caught here and null is never
     * returned.
     */
    static final SimProviderFactory FACTORY = new SimProviderFactory() {
        @NonNull
        @Override
        public SimProvider createProvider(@NonNull Context context) {
            return new SubscriptionSimProvider(context);
        }
    };

    @NonNull
    private final SubscriptionManager subscriptionManager;

    private SubscriptionSimProvider(@NonNull Context context) {
        subscriptionManager = SubscriptionManager.from(context);
    }

    @NonNull
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public List<String> getSimSerials() {
        List<String> serials = new ArrayList<>();
        // The list can be null, e.g. when no SIM is active; that case yields an empty result.
        List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
        if (subscriptions != null) {
            for (SubscriptionInfo subscription : subscriptions) {
                // The ICCID is the value the other providers read as the SIM serial.
                String serial = subscription.getIccId();
                if (!TextUtils.isEmpty(serial)) {
                    serials.add(serial);
                }
            }
        }
        return serials;
    }

}
