/*
 * Holds the lender name text view found in one inflated lender row layout.
 */
package com.alvatia.NewOrder.PaymentSelection

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.R

class LenderViewHolder (v: View) : RecyclerView.ViewHolder(v){
    var lenderName: TextView = v.findViewById<TextView>(R.id.lenderItem_text)
}
