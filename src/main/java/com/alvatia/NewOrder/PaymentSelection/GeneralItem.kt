/*
 * Payment-list row holding one loan, reported as the general type.
 */
package com.alvatia.NewOrder.PaymentSelection

import com.alvatia.NewOrder.Model.Loan

class GeneralItem : ListItem(){
    var loanData:Loan? = null

    override val type: Int
        get() = TYPE_GENERAL
}
