/*
 * Payment-list row holding a lender name, reported as the lender type.
 */
package com.alvatia.NewOrder.PaymentSelection

class LenderItem : ListItem(){
    var lender:String? = null

    override val type: Int
        get() = TYPE_LENDER

}
