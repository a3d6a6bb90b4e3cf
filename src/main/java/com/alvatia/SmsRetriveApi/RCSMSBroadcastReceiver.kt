/*
 * Receives SMS Retriever broadcasts and forwards the outcome to one registered listener: a
 * successful retrieval has its one-time code extracted and passed on, and a timeout is reported.
 * The listener must be set through initOTPListener before a broadcast arrives, or results are
 * dropped. Any failure while reading the broadcast is logged to Crashlytics rather than thrown.
 */
package com.alvatia.SmsRetriveApi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.crashlytics.android.Crashlytics
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.alvatia.R
import com.alvatia.util.Utils

class RCSMSBroadcastReceiver : BroadcastReceiver() {

    private var otpReceiver: OTPReceiveListener? = null

    fun initOTPListener(receiver: OTPReceiveListener) {
        this.otpReceiver = receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            try {
                val extras = intent.extras
                // Missing extras or a non-Status value throws here and lands in the catch below.
                val status = extras!![SmsRetriever.EXTRA_STATUS] as Status

                val statusCode = status.statusCode;
                // Status codes other than SUCCESS and TIMEOUT are ignored without notifying the
                // listener.
                when (statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                        // Extract one-time code from the message and hand it to the listener.
                        if (otpReceiver != null) {
                            val verificationCode = Utils.getVerificationCodeFromMessage(message)
                            // If no code is found, the null assertion throws, so the listener gets
                            // no callback and the exception is only logged.
                            otpReceiver!!.onOTPReceived(verificationCode!!)
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        if (otpReceiver != null) {
                            otpReceiver!!.onOTPTimeOut()
                        }
                    }
                }
            } catch (e: Exception) {
                Crashlytics.logException(Exception(context.getString(R.string.rc_sms_exception)))
            }
        }
    }

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String)
        fun onOTPTimeOut()
    }

}
