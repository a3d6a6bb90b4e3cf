/*
 * Binds a list of apps that can share text to a RecyclerView grid, showing each app's label and
 * icon, and forwards taps to a listener. The constructor reorders the apps once. Apps labelled
 * WhatsApp come first, then those labelled Facebook, Messenger, Gmail, Hangouts, Twitter or
 * Instagram, then the rest, and each group keeps its input order. The caller sets the listener
 * with setClickListener and resolves tapped positions against wlistApp.
 */
package com.alvatia.ShareScreen

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alvatia.R

class ShareScreenAdapter(context: Context, listApp: List<ResolveInfo>) : RecyclerView.Adapter<ShareScreenAdapter.ViewHolder>() {
    internal var pm: PackageManager

    private val listAppsort: MutableList<ResolveInfo> = java.util.ArrayList<ResolveInfo>()
    private val mlistApp: List<ResolveInfo>
    private val mInflater: LayoutInflater
    private val rlistApp: MutableList<ResolveInfo> = java.util.ArrayList<ResolveInfo>()
    /**
     * Holds the final display order. mlistApp points at this same list, so its positions match the
     * rows.
     */
    var wlistApp: MutableList<ResolveInfo> = java.util.ArrayList<ResolveInfo>()
    private var mClickListener: ItemClickListener? =null
    init {


        pm = context.getPackageManager()

        this.mInflater = LayoutInflater.from(context)
        //custom sorting of icons
        var sizeListapp = listApp.size
        for (i in 0..sizeListapp - 1) {

            // The label is converted to a plain String, whatever CharSequence type it is.
            val tempName = listApp[i].loadLabel(pm).toString()
            // Labels must match whole, ignoring case; for example, inputs labelled Gmail, Drive
            // and WhatsApp end up ordered WhatsApp, Gmail, Drive.
            when {
                tempName.equals("WhatsApp", ignoreCase = true) -> wlistApp.add(listApp[i])
                tempName.equals("Facebook", ignoreCase = true) || tempName.equals("Messenger", ignoreCase = true) || tempName.equals("Gmail", ignoreCase = true) || tempName.equals("Hangouts", ignoreCase = true) || tempName.equals("Twitter", ignoreCase = true) || tempName.equals("Instagram", ignoreCase = true) -> listAppsort.add(listApp[i])
                else -> rlistApp.add(listApp[i])
            }
        }
        // Appends the remaining apps after the preferred ones, and the line below puts both groups
        // after the WhatsApp entries.
        listAppsort.addAll(rlistApp)
        wlistApp.addAll(listAppsort)

        this.mlistApp = wlistApp


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = mInflater.inflate(R.layout.share_icon_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Label and icon are loaded from the PackageManager on each bind rather than cached.
        holder.iconName.text= mlistApp[position].loadLabel(pm)
        holder.shareIcon.setImageDrawable(mlistApp[position].loadIcon(pm))
    }

    override fun getItemCount(): Int {
        return mlistApp.size
    }

    internal fun setClickListener(itemClickListener: ItemClickListener) {
        mClickListener = itemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var iconName: TextView
        internal var shareIcon: ImageView


        init {
            iconName = itemView.findViewById(R.id.icon_name) as TextView
            shareIcon = itemView.findViewById(R.id.share_icon) as ImageView
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // If no listener has been set, the tap is ignored.
            mClickListener?.onItemClick(view, adapterPosition)
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


}
