/*
 * Holds one statement row's date, product name and amount text views. It looks them up once, when
 * the holder is built, so they can be filled per item without repeated lookups. Its layout-change
 * callback does nothing.
 */
package com.alvatia.CardStatement

import android.support.v7.widget.RecyclerView
import android.view.View

import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class Myholder(iview: View) : RecyclerView.ViewHolder(iview), View.OnLayoutChangeListener {
    /**
     * The cast throws at construction if the row layout lacks this id or the view is not a
     * TypefaceTextView.
     */
    var date: TypefaceTextView = iview.findViewById<View>(R.id.card_use_date_un) as TypefaceTextView
    var name: TypefaceTextView = iview.findViewById<View>(R.id.card_use_product_name_un) as TypefaceTextView
    var amount: TypefaceTextView = iview.findViewById<View>(R.id.card_use_amount_un) as TypefaceTextView

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    }

}
