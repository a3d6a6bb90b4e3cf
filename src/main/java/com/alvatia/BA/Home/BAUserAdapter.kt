/*
 * Lists user groups, each row showing the group's title, summary and the number of users in its
 * data. Tapping a row opens a dialog of that group's usernames. Picking a name starts UserDocs
 * with the chosen user's phone and name as extras. A null list gives zero rows.
 */
package com.alvatia.BA.Home

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvatia.BA.Documents.UserDocs
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class BAUserAdapter(internal var activity: Activity, internal var baUserAdapterList: List<BAResponse.Group>?) : RecyclerView.Adapter<BAUserAdapter.ItemViewHolder>() {
    private lateinit var baUserResponse: BAResponse.Group
    internal val TAG = "OrderAdapter"

    init {
        // RS_SIGN lives in the companion object, so every adapter constructed overwrites the one
        // value that all instances share.
        RS_SIGN = this.activity.resources.getString(R.string.rs_sign)
    }

    override fun getItemCount(): Int {
        // A null list gives a count of 0, so the non-null assertions in onBindViewHolder and
        // onClick are reached only when the list is non-null.
        if (baUserAdapterList != null)
            return baUserAdapterList!!.size
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_ba_info, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        baUserResponse = baUserAdapterList!![position]
        holder.header.text = baUserResponse.title
        holder.subText.text = baUserResponse.summary
        val data = baUserResponse.data
        // The count is the size of data. If data is null, the safe call yields null, whose
        // toString() shows the text "null". A group with three users shows "3".
        holder.leadsCount.text = data?.size.toString()
    }

    inner class ItemViewHolder(internal var view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private var typeImage: ImageView
        var header: TypefaceTextView
        var subText: TypefaceTextView
        var leadsCount: TypefaceTextView
        private var leadLayout: LinearLayout

        init {
            setIsRecyclable(false)
            typeImage = view.findViewById(R.id.type_image) as ImageView
            header = view.findViewById(R.id.header) as TypefaceTextView
            subText = view.findViewById(R.id.sub_text) as TypefaceTextView
            leadsCount = view.findViewById(R.id.leads_count) as TypefaceTextView
            leadLayout = view.findViewById(R.id.new_leads) as LinearLayout
            // The whole row is the click target, and it is handled by onClick below.
            view.setOnClickListener(this)
        }

        /**
         * A group lists its users by name; the one picked opens with their documents (UserDocs),
         * from where the ambassador can WhatsApp, call or message them.
         */
        override fun onClick(v: View) {
            // The group is looked up by adapterPosition at click time. Null data becomes an empty
            // list, which gives a dialog with a title and no choices.
            val users = baUserAdapterList!![adapterPosition].data.orEmpty()
            // The labels are mapped in the same order as users, so the dialog's which index picks
            // the matching user. A null username shows as an empty label, and its "name" extra is
            // null.
            AlertDialog.Builder(activity)
                    .setTitle(header.text)
                    .setItems(users.map { it.username.orEmpty() }.toTypedArray<CharSequence>()) { _, which ->
                        activity.startActivity(Intent(activity, UserDocs::class.java)
                                .putExtra("phone", users[which].phoneNumber)
                                .putExtra("name", users[which].username))
                    }
                    .show()
        }
    }

    companion object {
        private lateinit var RS_SIGN: String
    }
}
