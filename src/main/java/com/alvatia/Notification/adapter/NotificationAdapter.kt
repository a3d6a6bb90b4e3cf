/*
 * Binds a mutable list of NotificationModel to RecyclerView rows and can add one loading row after
 * the last item. The list is shared with the caller and is changed in place by the init block and
 * by clearAdapter. View type 0 is the loading row and 1 is a notification. getItemCount and
 * getItemViewType both read isDummyItemVisible, so each change to that flag is paired with the
 * matching notify call. Notification rows show title, body and date, load an optional image with
 * Glide and hide it if loading fails.
 */
package com.alvatia.Notification.adapter

import android.app.Activity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.Notification.model.NotificationModel
import com.alvatia.Notification.model.NotificationUtilCallback
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import timber.log.Timber

class NotificationAdapter(private val activity: Activity, private val notificationModel: MutableList<NotificationModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    private var isDummyItemVisible = false

    /**
     * Copies the list, diffs the original against the copy with NotificationUtilCallback, refills
     * the original from the copy and sends the result to this adapter, so the list ends with the
     * same items in the same order.
     */
    init {
        this.inflater = LayoutInflater.from(activity)

        val newModel = ArrayList<NotificationModel>()
        newModel.addAll(this.notificationModel)

        val diffResult = DiffUtil.calculateDiff(NotificationUtilCallback(this.notificationModel, newModel))

        this.notificationModel.clear()
        this.notificationModel.addAll(newModel)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * With the flag set and 4 notifications, position 4 is the loading row and gets 0. Positions 0
     * to 3, and every position while the flag is off, get 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isDummyItemVisible && position == notificationModel.size)
            0
        else
            1
    }

    /**
     * i is the view type from getItemViewType: 0 inflates the small progress layout, and any other
     * value inflates a notification row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (i == 0) {
            val v = inflater.inflate(R.layout.rc_progress_small, viewGroup, false)
            viewHolder = progressViewHolder(v)
        } else {
            val view = inflater.inflate(R.layout.snippet_notification_view, viewGroup, false)
            viewHolder = NotifHolder(view, activity)
        }
        return viewHolder
    }

    /**
     * Only notification rows are bound, so the loading row's index, which equals the list size,
     * never reaches notificationModel[i].
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is NotifHolder) {
            viewHolder.setData(notificationModel[i])
        }
    }

    /**
     * Counts one extra slot for the loading row while the flag is set.
     */
    override fun getItemCount(): Int {
        return if (isDummyItemVisible) notificationModel.size + 1 else notificationModel.size
    }

    /**
     * for getting the view when the data is loading
     */
    inner class progressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Finds its four views once when created and reuses them each time the row is recycled for
     * another item.
     */
    inner class NotifHolder(view: View, private val activity: Activity) : RecyclerView.ViewHolder(view) {

        private var notificationTitle: TypefaceTextView
        private var notificationBody: TypefaceTextView
        private var notificationDate: TypefaceTextView
        /**
         * Set only when the bound model has a non-empty screen; reading it before such a bind
         * throws UninitializedPropertyAccessException.
         */
        lateinit var screen: String
        var notificationImage: ImageView

        init {
            notificationTitle = view.findViewById<View>(R.id.notification_title) as TypefaceTextView
            notificationBody = view.findViewById<View>(R.id.notification_body) as TypefaceTextView
            notificationImage = view.findViewById<View>(R.id.notification_image) as ImageView
            notificationDate = view.findViewById<View>(R.id.notification_date) as TypefaceTextView
        }

        fun setData(notificationModel: NotificationModel) {
            // Clears the last image first so a recycled row does not show another item's picture
            // while the new one loads.
            notificationImage.setImageDrawable(null)
            notificationTitle.text = notificationModel.title
            notificationBody.text = notificationModel.body
            notificationDate.text = notificationModel.date
            if (!Utils.isEmpty(notificationModel.image)) {
                notificationImage.visibility = View.VISIBLE
                loadImageFromUrl(notificationImage, notificationModel.image)
            }

            if (!Utils.isEmpty(notificationModel.screen)) {
                screen = notificationModel.screen
            }
        }

        /**
         * This method is used to load image from the given url. If loading fails, the image view is hidden.
         */
        private fun loadImageFromUrl(iv: ImageView, url: String) {
            // Glide ties the request to the activity's lifecycle and caches with
            // DiskCacheStrategy.ALL. Returning false from both callbacks leaves Glide's usual
            // handling of the result in place.
            Glide.with(activity)
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(e: Exception, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                            Timber.tag("NotifAdapter").d(e, "Glide exception")
                            // notificationImage is the same view passed in as iv, so a failed load
                            // hides this row's image.
                            notificationImage.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(iv)
        }
    }

    /**
     * Empties the shared list, which is the caller's own list, and redraws every row.
     */
    fun clearAdapter() {
        notificationModel.clear()
        notifyDataSetChanged()
    }

    /**
     * The flag is set before notifyItemInserted so that getItemCount already counts the new row at
     * index size.
     */
    fun addDummyLoadingItemAtEnd() {
        //Just for progress bar display.
        isDummyItemVisible = true
        notifyItemInserted(notificationModel.size)
    }

    /**
     * The flag is cleared before notifyItemRemoved so the count drops by one and matches the
     * removal at index size.
     */
    fun removeLoadingItem() {
        isDummyItemVisible = false
        notifyItemRemoved(notificationModel.size)
    }

}
