/*
 * RecyclerView adapter that shows a list of Emi installments as inflated cards. The constructor
 * caches the currency sign in the shared companion field, and onBindViewHolder prefixes it to both
 * the due and the paid amounts. Each card shows either a tick (for items whose status is "Paid")
 * or the installment number, plus the formatted due date when one is set.
 */
package com.alvatia.NewOrder.LoanDetail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvatia.NewOrder.Model.Emi
import com.alvatia.R
import com.alvatia.util.Utils

class EmiAdapter(internal var activity: Activity, internal var orders: List<Emi>) : RecyclerView.Adapter<EmiAdapter.ItemViewHolder>() {

    lateinit var item: Emi
    internal val TAG = javaClass.name

    init {

        // RS_SIGN is a companion field shared by every adapter instance, so the most recently
        // constructed adapter decides its value.
        RS_SIGN = activity.resources.getString(R.string.rs_sign)

    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.emi_card, parent, false)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        // Overwritten on every bind, so it only holds the row bound last.
        item = orders[position]

        holder.emiAmount.text = "$RS_SIGN${item.dueAmount}"
        // An exact, case-sensitive match; any other status, including null, shows the installment
        // number instead.
        if (item.paymentStatus == "Paid") {
            holder.emiNo.visibility = View.GONE
            holder.tick.visibility = View.VISIBLE
        } else {
            holder.tick.visibility = View.GONE
            holder.emiNo.text = item.emiNumber.toString()

        }
        if (item.dueDate != null) {
            try {
                // If formatting throws, the exception is only printed and the field keeps its
                // inflated text.
                holder.emiDueDate.text = Utils.getFormattedDate(item.dueDate!!.toString(), 4)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        holder.payAmount.text = "$RS_SIGN${item.paymentAmount}"

    }

    class ItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        var emiNo: TextView
        var emiAmount: TextView
        var emiDueDate: TextView
        var payAmount: TextView
        var tick: TextView
        private var emiStatus: TextView

        init {
            // Non-recyclable holders are not reused from the pool, so visibility and date text set
            // for one row do not carry over to another.
            setIsRecyclable(false)

            emiNo = view.findViewById(R.id.emiCard_emiNo) as TextView

            emiAmount = view.findViewById(R.id.emiCard_amount) as TextView
            emiDueDate = view.findViewById(R.id.emiCard_emiDueDate) as TextView
            emiStatus = view.findViewById(R.id.emiCard_emiStatus) as TextView
            payAmount = view.findViewById(R.id.emiCard_emipayAmount) as TextView
            tick = view.findViewById(R.id.emiCard_tick) as TextView
        }
    }

    companion object {

        lateinit var RS_SIGN: String
    }

}
