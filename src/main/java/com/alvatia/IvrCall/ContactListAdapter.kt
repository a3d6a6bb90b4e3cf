/*
 * Lists contacts from a list of DataItem entries, each row showing name, relation and number plus
 * either a verified marker or a retry control with the call status. A row counts as done only when
 * callStatus equals "completed"; any other value shows retry. Tapping retry passes the row's
 * displayed number, relation and name back through RetryClickListener.
 */
package com.alvatia.IvrCall

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.IvrCall.model.DataItem
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class ContactListAdapter(private val listener: RetryClickListener, private val contactList: List<DataItem?>?) : RecyclerView.Adapter<ContactListAdapter.ContactListVewHolder>() {

    private lateinit var mContext: Context

    companion object {
        private const val CALL_STATUS = "completed"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactListVewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_contact_list, parent, false)
        return ContactListVewHolder(listener, view)
    }

    override fun getItemCount(): Int {
        // Throws if the list is null; binding also assumes no null entries, as onBindViewHolder
        // dereferences each one.
        return contactList!!.size
    }

    override fun onBindViewHolder(holder: ContactListVewHolder, position: Int) {
        holder.mName.text = contactList!![position]!!.contactName.toString()
        holder.mRelation.text = contactList[position]!!.contactRelation.toString()
        holder.mNumber.text = contactList[position]!!.toMobile.toString()

        // Both branches set both views' visibility, so a recycled holder never keeps the verified
        // or retry state of a previous row.
        if (contactList[position]!!.callStatus == CALL_STATUS) {
            holder.mSuccess.visibility = View.VISIBLE
            holder.mRetry.visibility = View.GONE

        } else {
            holder.mSuccess.visibility = View.GONE
            holder.mRetry.visibility = View.VISIBLE
            holder.mCAllStatus.text = contactList[position]!!.callStatus.toString()
        }
    }

    interface RetryClickListener {
        fun onRetryClick(number: String, relation: String, name: String)
    }
    inner class ContactListVewHolder(val listener: RetryClickListener,  val view: View) : RecyclerView.ViewHolder(view) {
        val mName = view.findViewById<TypefaceTextView>(R.id.contact_name)
        val mRelation = view.findViewById<TypefaceTextView>(R.id.contact_relation)
        val mNumber = view.findViewById<TypefaceTextView>(R.id.contact_number)
        val mSuccess = view.findViewById<ConstraintLayout>(R.id.verified)
        val mRetry = view.findViewById<ConstraintLayout>(R.id.retry)
        val mCAllStatus = view.findViewById<TypefaceTextView>(R.id.call_status)

        /**
         * The click handler is set once per holder and reads the text views at click time, so it
         * reports whichever row the holder is currently bound to.
         */
        init {
            mRetry.setOnClickListener {
                listener.onRetryClick(mNumber.text.toString(), mRelation.text.toString(), mName.text.toString())
            }
        }
    }
}
