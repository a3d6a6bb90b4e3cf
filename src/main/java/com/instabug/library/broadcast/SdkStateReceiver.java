package com.instabug.library.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.instabug.library.util.InstabugSDKLogger;

public class SdkStateReceiver extends BroadcastReceiver {
    // create interface to communicate with features from outside the scope of Override methods
    public interface StateListener {
        void onInvokingStateChanged(boolean state);
    }

    private StateListener listener;


    public SdkStateReceiver(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InstabugSDKLogger.v(this, " - onReceive");
        //Get the intent parameters to know what state is sent
        boolean state = intent.getExtras().getBoolean("SDK invoking state");
        // The flag comes from the "SDK invoking state" extra; an absent key reads as false and is
        // passed on unchanged.
        listener.onInvokingStateChanged(state);
    }


}
