/*
 * Holds one transaction row's text views, looked up once from the inflated view, and fills them in
 * onBind with the date, product name and rupee-formatted price.
 */
package com.alvatia.CardStatement.adapters

import android.view.View

import com.alvatia.CardStatement.model.Transaction
import com.alvatia.R
import com.alvatia.ui.expandableRecyclerView.ChildViewHolder
import com.alvatia.util.Utils
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceTextView

class StatementItemAdapter(itemView: View) : ChildViewHolder<View>(itemView) {
    internal var details: TypefaceTextView? = null
    internal var date: TypefaceTextView = itemView.findViewById(R.id.card_use_date) as TypefaceTextView
    internal var name: TypefaceTextView = itemView.findViewById(R.id.card_use_product_name) as TypefaceTextView
    internal var amount: TypefaceTextView = itemView.findViewById(R.id.card_use_amount) as TypefaceTextView

    fun onBind(item: Transaction) {

        try {
            // Any failure while formatting, including a null date hitting the non-null assertion,
            // is caught and falls back to the raw agreementDate value.
            date.text = Utils.getFormattedDate(item.agreementDate!!, 0)
        } catch (e: Exception) {
            date.text = item.agreementDate
            e.printStackTrace()
        }

        name.text = item.productName
        amount.text = toRupee(item.productPrice.toString())
    }


}
