/*
 * Shows product categories as cards, each with an image loaded from a resized media URL and the
 * category's display name; tapping a card sends the category tag to the listener. The image side
 * is fixed once, at construction, to a third of the screen width from the injected dimension
 * helper, and stays 0 if the helper has no values yet. updateItems replaces the whole backing
 * list, and setCmsClickListener must run before any tap, because reading an unset lateinit
 * listener throws.
 */
package com.alvatia.NewLook.EcomHome

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.models.ecomModel.ProductCategoriesItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.R
import com.alvatia.util.DimensionUtil

import javax.inject.Inject

class ProductCategoryAdapter(private val context: Context) :
        RecyclerView.Adapter<ProductCategoryAdapter.ViewHolder>() {

    @Inject
    lateinit var dimensionUtil: DimensionUtil
    private var categoryList: MutableList<ProductCategoriesItem> = ArrayList()
    /**
     * The image handle is appended to this prefix, so every image is requested resized to 1000 by
     * 1000.
     */
    private val mediaUrl =
            "https://media.graphcms.com" + "/resize" +
                    "=width:1000,height:1000/"

    /**
     * Side length in pixels for each category image, e.g. a 1080 px wide screen gives 360; it
     * stays 0 when no dimensions were set at construction.
     */
    private var finalCatWidth = 0


    lateinit var onItemSelected: OnCmsItemSelected

    init {
        // Injection has to happen before dimensionUtil is read on the next line, since reading the
        // lateinit field earlier throws.
        App.appComponent!!.inject(this)
        if (dimensionUtil.hasValuesHasBeenSet()) {
            finalCatWidth = dimensionUtil.screenWidth / 3
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val viewBinder: View
        viewBinder = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_category_item, parent, false)
        return ViewHolder(viewBinder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = categoryList[position]

        Glide.with(context).load(mediaUrl + item?.categoryImage?.handle).into(holder.categoryImage)

        holder.categoryTitle.text = item?.categoryDisplayName


    }

    override fun getItemCount(): Int {
        return categoryList.size
    }


    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * rows; notifyDataSetChanged redraws every row because no per-item diff is worked out.
     */
    fun updateItems(productCategories: List<ProductCategoriesItem>) {
        categoryList.clear()
        categoryList.addAll(productCategories)
        notifyDataSetChanged()
    }


    fun setCmsClickListener(onCmsItemSelected: OnCmsItemSelected) {
        this.onItemSelected = onCmsItemSelected
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var categoryImage: ImageView
        var categoryTitle: TextView
        private var categoryItemCard: CardView

        init {
            categoryImage = itemView.findViewById<View>(R.id.category_image) as ImageView
            categoryTitle = itemView.findViewById<View>(R.id.category_title) as TextView
            categoryItemCard = itemView.findViewById<View>(R.id.category_card) as CardView


            // Makes the image square, using the width read when this holder is built, so holders
            // made earlier keep their size.
            categoryImage.layoutParams.width = finalCatWidth
            categoryImage.layoutParams.height = finalCatWidth

            addRaiseAnimationOnClick()
            categoryItemCard.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            val position = adapterPosition
            // NO_POSITION comes up when a tap lands while the row is being removed or the data is
            // updating; indexing with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            val item = categoryList[position]
            // A missing tag is sent as an empty string, not null.
            val categoryTag = item?.categoryTag ?: ""


            onItemSelected.onCmsItemSelected(categoryTag)
        }

        private fun addRaiseAnimationOnClick() {
            // stateListAnimator exists only from API 21, so older devices get the card without the
            // lift effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch_and_scale)
                categoryItemCard.stateListAnimator = stateListAnimator
            }
        }

    }

}
