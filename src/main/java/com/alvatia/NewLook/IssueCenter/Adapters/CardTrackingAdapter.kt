/*
 * Shows each entry of a card tracking record as a row with its date and details text. The adapter
 * reads the model's data list directly, both for the row count and for each row's contents, so the
 * list must not change without the adapter being notified.
 */
package com.alvatia.NewLook.IssueCenter.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class CardTrackingAdapter(private val mContext: Context, private val trackingDetails: CardTrackingModel) :
        RecyclerView.Adapter<CardTrackingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_card_tracker, parent, false)
        return ViewHolder(view)
    }

    /**
     * Row count follows the model's data list, so an empty list yields no rows.
     */
    override fun getItemCount(): Int = trackingDetails.data.size

    /**
     * Looks up the entry by position on every bind, so a recycled holder always shows the entry at
     * its current position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mDate.text = trackingDetails.data[position].date
        holder.mDescription.text = trackingDetails.data[position].details
    }

    /**
     * Finds both text views once per inflated row, so binding only has to set text.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val mDate = view.findViewById<TypefaceTextView>(R.id.date)
        val mDescription = view.findViewById<TypefaceTextView>(R.id.description)
    }
}
