/*
 * Shows a list that mixes notification rows and date-header rows, backed by the caller's mutable
 * list, which the adapter edits in place. getItemViewType picks a row kind from each item's
 * notificationType, onCreateViewHolder inflates the layout for that kind, and onBindViewHolder
 * either writes the header text or hands the item to NotifHolder.setData. updateList and
 * clearAdapter replace or empty the backing list and ask for a full redraw. Tapping a notification
 * row marks its model as checked and passes it to NotifHandler.
 */
package com.alvatia.NewLook.NewNotification.adapter

import android.app.Activity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.NewLook.NewNotification.model.NotifHandler
import com.alvatia.NewLook.NewNotification.model.NotifModel
import com.alvatia.NewLook.NewNotification.model.NotifUtilCallback
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

class NotifAdapter(private val activity: Activity?, private val notificationModel: MutableList<NotifModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once in init from the activity and reused for every row that onCreateViewHolder
     * inflates.
     */
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(activity)
        // Snapshot of the list's contents at construction. The diff is computed between the live
        // list and this snapshot, and the live list is then refilled from the snapshot before the
        // updates are dispatched.
        val oldNotifList = ArrayList<NotifModel>()

        oldNotifList.addAll(notificationModel)

        val diffResult = DiffUtil.calculateDiff(NotifUtilCallback(notificationModel, oldNotifList))

        notificationModel.clear()
        notificationModel.addAll(oldNotifList)
        diffResult.dispatchUpdatesTo(this)
    }

    // Items with an empty notificationType are notifications (1); the others are date headers (2).
    override fun getItemViewType(position: Int): Int {
        return if (notificationModel[position].notificationType == "") 1 else 2
    }

    /**
     * i is the value from getItemViewType. Type 1 gets the notification layout and any other value
     * gets the header layout. activity!! throws if the adapter was built with a null activity and
     * a notification row is created.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (i) {
            1 -> {

                val snippetNewNotification = inflater.inflate(R.layout.snippet_new_notification, viewGroup, false)
                viewHolder = NotifHolder(snippetNewNotification, activity!!)
            }
            else -> {

                val view = inflater.inflate(R.layout.time_item, viewGroup, false)
                viewHolder = TimeViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        when {
            viewHolder.itemViewType != 1 -> {

                val timeViewHolder = viewHolder as TimeViewHolder
                // Header items are the ones with a non-empty notificationType, so that string is
                // the header's label.
                timeViewHolder.weekName.text = notificationModel[i].notificationType
            }
            else -> {

                val notifHolder = viewHolder as NotifHolder

                notifHolder.setData(notificationModel[i])
            }
        }
    }

    /**
     * The list is the caller's own object, so the caller's list is emptied as well.
     */
    fun clearAdapter() {
        notificationModel.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return notificationModel.size
    }

    /**
     * The backing list is cleared before copying, so list must be a different object from it, or
     * nothing is copied.
     */
    fun updateList(list: List<NotifModel>) {
        notificationModel.clear()
        notificationModel.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Inner class, so it can read adapter state. The activity is used as the Glide context and for
     * NotifHandler.
     */
    inner class NotifHolder(view: View, internal val activity: Activity) : RecyclerView.ViewHolder(view) {

        internal var notificationImage: ImageView = view.findViewById(R.id.notification_image) as ImageView
        private val notificationBody: TypefaceTextView = view.findViewById(R.id.notification_body) as TypefaceTextView
        private val notificationTitle: TypefaceTextView = view.findViewById(R.id.notification_title) as TypefaceTextView
        private val notificationDate: TypefaceTextView = view.findViewById(R.id.notification_date) as TypefaceTextView
        private val notificationMarker: TypefaceTextView = view.findViewById(R.id.notif_marker) as TypefaceTextView
        private val notificationView: LinearLayout = view.findViewById(R.id.notification_view) as LinearLayout
        /**
         * Captured when the holder is created, so a recycled holder can restore the unchecked look
         * after a checked item turned the marker grey.
         */
        private val markerDefaultBackground = notificationMarker.background
        private var screen: String? = null

        fun setData(notificationModel: NotifModel) {
            // Clears any picture left from an earlier item while this holder is reused.
            notificationImage.setImageDrawable(null)
            notificationTitle.text = notificationModel.title
            notificationBody.text = notificationModel.body
            // date is expected to hold epoch milliseconds as text. A null or non-numeric value
            // throws here and is shown raw, e.g. "yesterday" appears unchanged.
            try {
                notificationDate.text = getHumanReadableDate(notificationModel.date!!.toLong())
            } catch (e: Exception) {
                notificationDate.text = notificationModel.date
            }

            if (notificationModel.is_checked == 1) {
                notificationMarker.setBackgroundResource(R.drawable.circle_button_grey);
            } else {
                notificationMarker.setBackgroundDrawable(markerDefaultBackground)
            }

            if (!Utils.isEmpty(notificationModel.image)) {
                // Made visible again because a failed load hides the image view.
                notificationImage.setVisibility(View.VISIBLE);
                loadImageFromUrl(notificationImage, notificationModel.image);
            }

            if (!Utils.isEmpty(notificationModel.screen)) {
                screen = notificationModel.screen;
            }

            // The listener is replaced on each bind and captures this item. The marker only
            // changes on the next bind, after the model is set to checked.
            notificationView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    notificationModel.is_checked = 1;

                    NotifHandler(activity).updateNotification(notificationModel);
                }
            })
        }

        private fun loadImageFromUrl(iv: ImageView, url: String) {
            Glide.with(activity)
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        // Hides the image on a failed load. Returning false lets Glide carry on
                        // with its own failure handling.
                        override fun onException(e: Exception, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                            Timber.tag("NotifAdapter").d(e, "Glide exception");
                            notificationImage.setVisibility(View.GONE);
                            return false
                        }

                        // Returning false lets Glide place the drawable into the target itself.
                        override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(iv)
        }

        /**
         * Always formats in Asia/Calcutta time (UTC+5:30), whatever the device zone is. For
         * example, epoch 0 gives "01/01/1970 05:30".
         */
        private fun getHumanReadableDate(epoch: Long): String {
            val date = Date(epoch)
            val format = SimpleDateFormat("dd/MM/yyyy HH:mm")
            format.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
            return format.format(date)
        }
    }

    /**
     * Nested rather than inner, so it keeps no reference to the adapter. It only holds the
     * header's text view.
     */
    class TimeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var weekName: TextView

        init {
            weekName = v.findViewById(R.id.time_text) as TextView
        }
    }
}
