/*
 * Shows a list of files as images in a RecyclerView, one image_layout row per file. Binding a row
 * loads that file through Glide with a center crop and shows the logo drawable while it loads, or
 * instead of it when the path is empty.
 */
package com.alvatia.WetSign

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alvatia.R
import com.alvatia.util.Utils
import java.io.File

class WetSignAdapter(private val context: Context, imageUrls: ArrayList<File>) :
    RecyclerView.Adapter<WetSignAdapter.ViewHolder>() {


    /**
     * The init block replaces this with the constructor's list, so the adapter reads that same
     * list object.
     */
    internal var imageUrls: ArrayList<File> = ArrayList()

    init {
        this.imageUrls = imageUrls
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_android: ImageView = view.findViewById<View>(R.id.img_android) as ImageView
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.image_layout, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // Rows are recycled, so the else branch must set the logo itself or the row would keep its
        // previous image.
        if (!Utils.isEmpty(imageUrls[i].absolutePath)) {
            Glide.with(context).load(imageUrls[i])
                .placeholder(R.drawable.logo_with_bg)
                .centerCrop()
                .into(viewHolder.img_android)

        } else {
            viewHolder.img_android.setImageResource(R.drawable.logo_with_bg)
        }
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }


}
