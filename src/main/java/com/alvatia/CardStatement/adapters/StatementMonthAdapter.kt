/*
 * Holds one statement row: a title joining the formatted date and description, the amount in
 * rupees, and a toggle image that expands or collapses the row's transactions. Only the toggle's
 * click listener changes expansion, because shouldItemViewClickToggleExpansion returns false and
 * so a tap on the row itself does nothing. Rotation is set from isExpanded both on click and in
 * bind, so a recycled holder shows the arrow for its current state.
 */
package com.alvatia.CardStatement.adapters

import android.view.View
import android.widget.ImageView

import com.alvatia.CardStatement.model.Statement
import com.alvatia.R
import com.alvatia.ui.expandableRecyclerView.Parent
import com.alvatia.ui.expandableRecyclerView.ParentViewHolder
import com.alvatia.util.Utils
import com.alvatia.util.addTab
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceTextView

class StatementMonthAdapter: ParentViewHolder<Parent<View>, View> {
    private val title: TypefaceTextView
    private val amount: TypefaceTextView
    private val toggleView: ImageView

    constructor(itemView: View) : super(itemView) {
        title = itemView.findViewById(R.id.card_month) as TypefaceTextView
        amount = itemView.findViewById(R.id.card_month_amount) as TypefaceTextView
        toggleView = itemView.findViewById(R.id.toggle_button) as ImageView

        toggleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isExpanded) {
                    collapseView()
                    toggleView.rotation = 0f
                } else {
                    expandView()
                    toggleView.rotation = 180f
                }
            }
        })
    }

    fun bind(statement: Statement) {
        try {
            // If date formatting throws, the unformatted date string is used in the title instead.
            title.text = addTab(Utils.getFormattedDate(statement.date, 1), statement.description)
        } catch (e: Exception) {
            title.text = addTab(statement.date, statement.description)
            e.printStackTrace()
        }

        toggleView.setImageResource(R.drawable.ic_icon_sidebutton_02)
        toggleView.rotation = if (isExpanded) 180f else 0f
        // Only bills with transactions show the expand toggle
        if (statement.description != "Bill" || statement.transactions.isEmpty()) {
            // Resource id 0 clears the image, hiding the arrow for rows that are not "Bill" or
            // have no transactions.
            toggleView.setImageResource(0)
        }
        amount.visibility = View.VISIBLE
        amount.text = toRupee(statement.amount.toString())

    }

    override fun shouldItemViewClickToggleExpansion(): Boolean {
        return false
    }


}
