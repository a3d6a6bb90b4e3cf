/*
 * Binds each unbilled card transaction to one row inflated from unbuild_list_item, showing its
 * agreement date, product name and price. The list is fixed when the adapter is built, so the
 * activity builds a new adapter for each statement.
 */
package com.alvatia.CardStatement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alvatia.CardStatement.UnbilledModel.UnbilledCardTxn
import com.alvatia.R
import com.alvatia.util.toRupee

class UnbilledAdapter(internal var list: List<UnbilledCardTxn>, internal var context: Context) : RecyclerView.Adapter<Myholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Myholder {
        return Myholder(LayoutInflater.from(context).inflate(R.layout.unbuild_list_item,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Myholder, position: Int) {
        val data = list[position]

        holder.date.text = data.agreementDate
        holder.name.text = data.productName
        // If the price is null, the text is set to null and the amount shows blank.
        holder.amount.text = data.productPrice?.toString()?.toRupee()

    }

}
