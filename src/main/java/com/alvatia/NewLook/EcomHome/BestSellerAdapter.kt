/*
 * Shows up to eight collection items as square cards, each image loaded by Glide from a URL built
 * from the item's first mobile image handle. The constructor injects DimensionUtil and works out
 * one card width that every ViewHolder shares. A card click turns the item into a
 * ProductItemBundle and hands it, with the image view, to the BestSellerItemSelected listener.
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
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem
import com.alvatia.NewLook.OnCmsItemSelected
import com.alvatia.R
import com.alvatia.util.DimensionUtil
import javax.inject.Inject

class BestSellerAdapter(private val context: Context) :
        RecyclerView.Adapter<BestSellerAdapter.ViewHolder>() {

    /**
     * Side length in pixels for each card's image and the card's width; it stays 0 when
     * DimensionUtil reports that its values are unset.
     */
    private var finalCatWidth: Int = 0
    var categoryList: MutableList<CollectionsesItem> = ArrayList()
    private var onItemSelected: OnCmsItemSelected? = null
    /**
     * This is lateinit, so a click before setBestSellerClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onBestSellerItemSelected: BestSellerItemSelected
    @Inject lateinit var dimensionUtil: DimensionUtil
    /**
     * Prefix for image loads; the item's first mobile image handle is appended after the trailing
     * slash.
     */
    private val mediaUrl = "https://media.graphcms.com" + "/resize=width:1000,height:1000" + "/"


    init {
        // Injection must come first, since dimensionUtil is lateinit and is read two lines below.
        App.appComponent!!.inject(this)
        val padding = context.resources.getDimension(R.dimen.product_category_small_padding)
        if (dimensionUtil.hasValuesHasBeenSet())
            // A third of the screen width plus the padding; for a 1080-pixel width and padding of
            // 8 this gives 360 + 8 = 368.
            finalCatWidth = ((dimensionUtil.screenWidth / 3) + padding).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bestseller_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = categoryList[position]
        Glide.with(context).load(mediaUrl + item?.mobileImages?.getOrNull(0)?.handle)
                .into(holder.categoryImage)
        holder.categoryTitle.text = item?.title

    }

    override fun getItemCount(): Int {
        // Caps the rows at eight: a list of 12 shows 8 rows, and a list of 5 shows 5.
        return if (categoryList.size <= 8) categoryList.size else 8
    }

    internal fun updateItems(bestsellerItems: List<CollectionsesItem>) {
        // Clears before adding, so the list matches only the last batch passed in.
        this.categoryList.clear()
        this.categoryList.addAll(bestsellerItems)
        notifyDataSetChanged()
    }

    fun setCmsClickListener(onCmsItemSelected: OnCmsItemSelected) {
        this.onItemSelected = onCmsItemSelected
    }

    fun setBestSellerClickListener(onBestSellerItemSelected: BestSellerItemSelected) {
        this.onBestSellerItemSelected = onBestSellerItemSelected
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var categoryImage: ImageView = itemView.findViewById(R.id.category_image) as ImageView
        var categoryTitle: TextView = itemView.findViewById(R.id.category_title) as TextView
        private val categoryItemCard: CardView = itemView.findViewById(R.id.category_card) as CardView

        init {
            categoryImage.layoutParams.width = finalCatWidth
            categoryImage.layoutParams.height = finalCatWidth
            categoryItemCard.layoutParams.width = finalCatWidth
            addRaiseAnimationOnClick()
            categoryItemCard.setOnClickListener(this)

        }

        private fun addRaiseAnimationOnClick() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val animator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch_and_scale)
                categoryItemCard.stateListAnimator = animator
            }
        }

        override fun onClick(v: View?) {
            // getOrNull skips the click when adapterPosition is NO_POSITION (-1), for example
            // while the row is being removed. id!! throws if the item has no id, and a missing
            // handle becomes an empty string.
            val item = categoryList.getOrNull(adapterPosition)
            item?.run {
                onBestSellerItemSelected.onBestSellerItemSelected(ProductItemBundle(id!!,
                        item.mobileImages?.getOrNull(0)?.handle
                        ?: ""), categoryImage)
            }
        }
    }


    interface BestSellerItemSelected {
        fun onBestSellerItemSelected(id: ProductItemBundle, imageView: View)
    }

}
