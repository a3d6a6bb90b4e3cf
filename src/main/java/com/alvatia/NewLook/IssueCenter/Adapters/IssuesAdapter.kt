/*
 * Shows issue names as tappable rows and reports each tap to the caller's ItemClickListener. The
 * listener passes from the adapter to every view holder as it is created, and it receives the
 * tapped view and the holder's adapter position.
 */
package com.alvatia.NewLook.IssueCenter.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.NewLook.IssueCenter.Models.IssueCenter.Issue
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class IssuesAdapter(private val mContext: Context, private val listener: ItemClickListener,
                    private val issuesList: List<Issue>)
    : RecyclerView.Adapter<IssuesAdapter.IssuesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssuesViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_issues_item, parent, false)
        return IssuesViewHolder(view, listener)
    }

    override fun getItemCount(): Int = issuesList.size

    override fun onBindViewHolder(viewHolder: IssuesViewHolder, i: Int) {
        viewHolder.issueName.text = issuesList[i].issueName
    }

    /**
     * Implemented by the caller to react to a row tap. The position may be
     * RecyclerView.NO_POSITION if the row's item is being removed or the data is changing.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    inner class IssuesViewHolder(var view: View, val listener: ItemClickListener) : RecyclerView.ViewHolder(view), View.OnClickListener{

        val issueName = view.findViewById<TypefaceTextView>(R.id.issue_name)

        init {
            // The holder itself is the click listener, registered once per inflated row.
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at tap time, so it reflects the current list rather than the
            // position at the last bind.
            listener.onItemClick(v!!, adapterPosition)
        }
    }
}
