/*
 * Shows each BAResponse.Group1 as a fixed-width card in a RecyclerView, with its title and value
 * text in two TypefaceTextViews. onCreateViewHolder inflates the card and sets its size, and
 * onBindViewHolder copies the item at the given position into the holder's views.
 */
package com.alvatia.BA.Home

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class BAStatsAdapter(internal var activity: Activity, private var baStatAdapterList: List<BAResponse.Group1>) : RecyclerView.Adapter<BAStatsAdapter.ItemViewHolder>() {
    /**
     * Overwritten on every bind, so it holds only the last item bound, not state for each row.
     */
    private lateinit var baStatResponse: BAResponse.Group1
    internal val TAG = "OrderAdapter"

    override fun getItemCount(): Int {
        return baStatAdapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_ba_stat, parent, false)
        // Each card is 120 dp wide, converted to pixels for this activity, and its height wraps
        // the content.
        view.layoutParams = RecyclerView.LayoutParams(Utils.convertDpToPx(120, activity), ViewGroup.LayoutParams.WRAP_CONTENT)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        baStatResponse = baStatAdapterList[position]

        holder.title.text = baStatResponse.title

        val statValue = baStatResponse.value

        holder.value.text = statValue
    }

    inner class ItemViewHolder(internal var view: View) : RecyclerView.ViewHolder(view) {
        var value: TypefaceTextView
        var title: TypefaceTextView

        init {
            // Marks this holder as not recyclable, so RecyclerView does not reuse it for other
            // positions.
            setIsRecyclable(false)
            value = view.findViewById(R.id.statValue) as TypefaceTextView
            title = view.findViewById(R.id.statTitle) as TypefaceTextView
        }
    }
}
