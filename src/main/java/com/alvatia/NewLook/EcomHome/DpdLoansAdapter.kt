/*
 * Lists loans as cards styled by their dpd value and turns clicks into pay-now navigation through
 * EcomNavigator. onBindViewHolder picks one of three looks: a negative dpd means payment is due in
 * that many days, zero means it is due now, and a positive value means it is overdue by that many
 * days. Clicks on a row and on its pay-now button go to the same handler, which chooses between
 * paying the first loan and paying a group of loans.
 */
package com.alvatia.NewLook.EcomHome

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alvatia.App
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceTextView
import kotlin.math.abs

class DpdLoansAdapter(val navigator: EcomNavigator) : RecyclerView.Adapter<DpdLoansAdapter.ViewHolder>() {

    private var loansList: MutableList<Loan> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dpd_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = loansList[position]
        // Casts the amount to Double and truncates it, so 1499.75 becomes 1499 before rupee
        // formatting.
        holder.paymentAmount.text = (item.minAmountForDrawdown as Double).toInt().toString().toRupee()
        holder.loanName.text = item.productName.toString()
        var leftText = App.appContext.getString(R.string.days)
        // R.string.day_ is used only when the count is exactly one in either direction (dpd -1 or
        // 1); every other count, including 0, uses R.string.days.
        if (abs(item.dpd) == 1)
            leftText = App.appContext.getString(R.string.day_)
        holder.daysText.text = leftText
        // A negative dpd gets a green outline with the count shown; for example, dpd -3 shows 3
        // after the payment_due_in text.
        if (item.dpd < 0) {
            holder.reminderText.setTextColor(ContextCompat.getColor(App.appContext, R.color.primary))
            holder.dpdCard.background = ContextCompat.getDrawable(App.appContext, R.drawable.round_outline_green)
            holder.paymentIcon.visibility = View.GONE
            holder.daysCount.visibility = View.VISIBLE
            holder.daysText.visibility = View.VISIBLE
            holder.reminderText.text = App.appContext.getString(R.string.payment_due_in)
            holder.daysCount.text = abs(item.dpd).toString()
        } else {
            holder.dpdCard.background = ContextCompat.getDrawable(App.appContext, R.drawable.round_outline_red)
            holder.reminderText.setTextColor(ContextCompat.getColor(App.appContext, R.color.material_red_500))
            // A zero dpd shows the payment icon instead of a count; a positive dpd shows the
            // number of overdue days.
            if (item.dpd == 0) {
                holder.paymentIcon.visibility = View.VISIBLE
                holder.daysText.visibility = View.GONE
                holder.daysCount.visibility = View.GONE
            } else {
                holder.paymentIcon.visibility = View.GONE
                holder.daysText.visibility = View.VISIBLE
                holder.daysCount.visibility = View.VISIBLE
            }
            var reminderText = App.appContext.getString(R.string.payment_due_)
            if (item.dpd != 0)
                reminderText = App.appContext.getString(R.string.payment_overdue_by)
            holder.daysCount.text = abs(item.dpd).toString()
            holder.reminderText.text = reminderText

        }
    }

    override fun getItemCount(): Int {
        return loansList.size
    }

    fun updateItems(loanItems: List<Loan>) {
        // Appends to the loans already held, so calling this twice keeps both batches.
        this.loansList.addAll(loanItems)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var payNow: TextView = itemView.findViewById<TypefaceTextView>(R.id.payNow)
        var paymentAmount: TextView = itemView.findViewById<TypefaceTextView>(R.id.loanPaymentAmount)
        var paymentIcon: ImageView = itemView.findViewById(R.id.payment_due_icon)
        var reminderText: TextView = itemView.findViewById<TypefaceTextView>(R.id.loanReminderText)
        var daysCount: TextView = itemView.findViewById<TypefaceTextView>(R.id.paymentRemainingDaysCount)
        var daysText: TextView = itemView.findViewById<TypefaceTextView>(R.id.paymentRemainingDaysText)
        var dpdCard: ConstraintLayout = itemView.findViewById(R.id.dpdCard)
        var loanName: TextView = itemView.findViewById<TypefaceTextView>(R.id.loanName)

        init {
            itemView.setOnClickListener(this)
            payNow.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The handler enforces paying a group only when the clicked row is not the first and
            // the first loan has a dpd of 0 or more. In that case it passes every loan whose dpd
            // is at least the clicked one's: with dpds [5, 2, -1] and row 1 clicked, it passes the
            // loans with dpd 5 and 2. Otherwise, including any click while the first loan's dpd is
            // negative, it passes the first loan, not the clicked one.
            if (adapterPosition > 0 && loansList[0].dpd >= 0) {
                navigator.onLoanPayNowEnforced(loansList.filter { it.dpd >= loansList[adapterPosition].dpd })
            } else
                navigator.onLoanPayNowClick(loansList[0])
        }
    }
}
