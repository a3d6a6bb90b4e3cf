/*
 * Shows best-seller collection items in a RecyclerView, binding each item's first mobile image,
 * price and title, and reporting image taps back through ProductListing. The init block injects
 * DimensionUtil and derives finalCatWidth, which every ViewHolder created later uses to size its
 * image as a square. updateItems replaces the whole backing list and redraws. Taps go from
 * ViewHolder.onClick to the host, either as a ProductItemBundle with the image view or as a
 * missing-id notice.
 */
package com.alvatia.NewLook.EcomHome.productListView.productListBestSellers

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.CollectionsesItem
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.R
import com.alvatia.util.DimensionUtil
import javax.inject.Inject

class BestSellerProductsAdapter(private val mContext: Context, private val mProductListing: ProductListing
                                                ) : RecyclerView.Adapter<BestSellerProductsAdapter.ViewHolder>() {
    /**
     * Host callbacks: productIdNotFound fires for a tapped item whose id is null, and
     * onListingItemSelected fires for every other tapped item.
     */
    interface ProductListing {
        fun productIdNotFound()
        fun onListingItemSelected(product: ProductItemBundle, view: View)
    }

    @Inject
    lateinit var dimensionUtil: DimensionUtil
    private var productList: MutableList<CollectionsesItem?> = mutableListOf()
    /**
     * Side of each square item image in pixels: half the screen width (a 1080 wide screen gives
     * 540), or 0 when DimensionUtil reports no values set.
     */
    private var finalCatWidth: Int = 0
    // Image host prefix that requests a 400x400 resized image
    private val mediaUrl: String = "https://media.graphcms.com" + "/resize=width:400,height:400/"

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View?) {
            // adapterPosition is -1 (NO_POSITION) while the layout is updating; getOrNull turns
            // that into null, so the tap is ignored instead of throwing.
            val productBundle = productList.getOrNull(adapterPosition)
            if (productBundle != null) {
                if (productBundle.id == null) {
                    mProductListing.productIdNotFound()
                } else {
                    // The bundle carries the id and the first image handle, or an empty string
                    // when there is none; the cast holds because only itemImage registers this
                    // listener.
                    mProductListing.onListingItemSelected(ProductItemBundle(productBundle.id!!, productBundle.mobileImages?.getOrNull(0)?.handle?:""), v as ImageView)
                }
            }
        }

        var itemImage: ImageView
        var itemTitle: TextView
        var itemPrice: TextView

        init {
            itemImage = itemView.findViewById(R.id.productListItemImage)
            itemTitle = itemView.findViewById(R.id.productListItemTitle)
            itemPrice = itemView.findViewById(R.id.productListItemPrice)

            // Applied once, when the holder is created, so a later change to finalCatWidth reaches
            // only holders created afterwards.
            itemImage.layoutParams.width = finalCatWidth
            itemImage.layoutParams.height = finalCatWidth

            itemImage.setOnClickListener(this)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.product_list_item, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productBundle = productList[position]
        if (productBundle != null){
            // Price and title are always set; the image loads only if mobileImages is non-null
            // and non-empty, otherwise it is cleared.
            if (productBundle.mobileImages?.isNotEmpty() == true) {
                Glide.with(mContext)
                        .load("$mediaUrl${productBundle.mobileImages!![0]?.handle ?: ""}")
                        .into(holder.itemImage)
            } else {
                // Loading a null model makes Glide clear the view, so a recycled holder does not
                // keep another item's image.
                Glide.with(mContext)
                        .load(null as String?)
                        .into(holder.itemImage)
            }
            // Adds the rupee sign; a null price shows the placeholder text instead.
            holder.itemPrice.text = "\u20b9 ${productBundle.price ?: "PRICE NOT AVAILABLE"}"
            holder.itemTitle.text = productBundle.title?.trim() ?: ""
        }
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    /**
     * Runs after the property initializers, so finalCatWidth starts at 0 and is overwritten here;
     * App.appComponent must already be set or the !! throws.
     */
    init {
        val component = App.appComponent
        component!!.inject(this)
        if (dimensionUtil.hasValuesHasBeenSet()) {
            finalCatWidth = dimensionUtil.screenWidth / 2
        }
    }

    /**
     * Refills the same list instance; notifyDataSetChanged rebinds every visible row.
     */
    fun updateItems(productCategories: List<CollectionsesItem?>) {
        productList.clear()
        productList.addAll(productCategories)
        this.notifyDataSetChanged()
    }

}
