/*
 * Base for payment-list rows; type tells lender rows from general rows.
 */
package com.alvatia.NewOrder.PaymentSelection

abstract class ListItem {
    abstract val type: Int

    companion object {
        const val TYPE_LENDER = 0
        const val TYPE_GENERAL = 1
    }
}
