/*
 * Fixed strings for a payment checkout: option key names, a currency code, a hex theme color, a
 * logo address and the field names of a payment result.
 */
package com.alvatia.RazorPay

object RazorPayConstants {

    /**
     * Each property has a private setter and is assigned once in the init block below, so outside
     * code can read these values but never reassign them.
     */
    var ORDER_ID:String
        private set
    var IMAGE_LOGO:String
        private set
    var CURRENCY:String
        private set
    var THEME_COLOR:String
        private set
    var COLOR:String
        private set
    var EMAIL:String
        private set
    var CONTACT:String
        private set
    var PREFIL:String
        private set

    var RAZOR_PAYMENT_ID:String
        private set
    var RAZOR_ORDER_ID:String
        private set
    var RAZOR_REF_ID:String
        private set
    var RAZOR_SIGNATURE:String
        private set

    var METHIOD:String
        private set
    var NETBANKING:String
        private set

    init {

        // Most values are key names; CURRENCY and COLOR hold literal values rather than keys.
        ORDER_ID="order_id"
        IMAGE_LOGO="https://lh3.googleusercontent.com/gWybApiUlrw8YVknewflxjzIDEEzZPjzAacb8LsSlSa8d18XTaMFC-5UIK61g8P5stEI=w300-rw"
        CURRENCY="INR"
        THEME_COLOR="theme.color"
        COLOR="#26c68c"
        EMAIL="email"
        CONTACT="contact"
        PREFIL="prefill"
        RAZOR_PAYMENT_ID="razorpay_payment_id"
        RAZOR_ORDER_ID="razorpay_order_id"
        RAZOR_REF_ID="payment_request_id"
        RAZOR_SIGNATURE="razorpay_signature"
        METHIOD="method"
        NETBANKING="netbanking"

    }
}
