/*
 * Shows a row of service tiles, each with an image loaded from a resized media URL and the
 * service's display name; tapping a tile sends the service tag and the tapped item to the
 * listener. Tile image size is fixed at construction to a fifth of the screen width from the
 * injected dimension helper, or 0 if that helper has no values yet. updateItems swaps the whole
 * list and refreshes all rows, and setCmsClickListener must be called before any tap, since the
 * listener is lateinit.
 */
package com.alvatia.NewLook.EcomHome

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.models.ecomModel.ServicesItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.R
import com.alvatia.util.DimensionUtil

import javax.inject.Inject

class ServicesAdapter(private val context: Context) :
        RecyclerView.Adapter<ServicesAdapter.ViewHolder>() {

    @Inject
    lateinit var dimensionUtil: DimensionUtil
     /**
      * Public and mutable, so outside code can change it without any notify call, which leaves the
      * shown rows out of step until the next refresh.
      */
     var categoryList: MutableList<ServicesItem> = ArrayList()
    private val mediaUrl =
            "https://media.graphcms.com" + "/resize" +
                    "=width:1000,height:1000/"

    /**
     * Image side in pixels, e.g. 1080 / 5 = 216 on a 1080 px wide screen; 0 when dimensions were
     * unset at construction.
     */
    private var finalCatWidth = 0


    lateinit var onItemSelected: OnCmsItemSelected

    init {
        // Must run first so the next line can read dimensionUtil.
        App.appComponent!!.inject(this)
        if (dimensionUtil.hasValuesHasBeenSet()) {
            finalCatWidth = dimensionUtil.screenWidth / 5
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val viewBinder: View
        viewBinder = LayoutInflater.from(parent.context)
                .inflate(R.layout.ecom_service_item, parent, false)
        return ViewHolder(viewBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = categoryList[position]

        Glide.with(context).load(mediaUrl + item?.serviceImage?.handle).into(holder.itemImage)

        holder.itemTitle.text = item?.serviceDisplayName


    }

    override fun getItemCount(): Int {
        return categoryList.size
    }


    /**
     * Clears and copies the given services, then redraws every row, because no per-item change is
     * reported.
     */
    internal fun updateItems(serviceItem: List<ServicesItem>) {
        categoryList.clear()
        categoryList.addAll(serviceItem)
        notifyDataSetChanged()
    }


    fun setCmsClickListener(onCmsItemSelected: OnCmsItemSelected) {
        this.onItemSelected = onCmsItemSelected
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var itemImage: ImageView
        var itemTitle: TextView
        private var itemCard: LinearLayout

        init {
            itemImage = itemView.findViewById<View>(R.id.item_image) as ImageView
            itemTitle = itemView.findViewById<View>(R.id.item_title) as TextView
            itemCard = itemView.findViewById<View>(R.id.item_card) as LinearLayout


            // Square image sized from finalCatWidth as it was when the holder was created.
            itemImage.layoutParams.width = finalCatWidth
            itemImage.layoutParams.height = finalCatWidth

            addRaiseAnimationOnClick()
            itemCard.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            // Skips taps on a row that has no adapter position, such as one being removed, because
            // indexing with NO_POSITION would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = categoryList[adapterPosition]
            // A missing tag becomes an empty string.
            val serviceTag = item?.serviceTag ?: ""


            // Unlike the category adapter, this passes the whole item along with the tag, so the
            // receiver can read its other fields.
            onItemSelected.onCmsItemSelected(serviceTag,categoryList[adapterPosition])
        }

        private fun addRaiseAnimationOnClick() {
            // The lift animation needs API 21; older devices just get the plain click.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch_and_scale)
                itemCard.stateListAnimator = stateListAnimator
            }
        }

    }


}
