/*
 * Four checkout option key names, left publicly reassignable as plain vars.
 */
package com.alvatia.RazorPay

object RazorPayParams {
    var DOMAIN_NAME="name"
    var LOGO="image"
    var CURRENCY="currency"
    var AMOUNT="amount"
}
