/*
 * Shows a list of product collections, each with an image, a monthly EMI price and a title, and
 * reports image taps to the host through ProductListing. Items arrive through updateItems, which
 * replaces the whole backing list and forces a full rebind. The inner ViewHolder reads the
 * adapter's productList and finalCatWidth directly. finalCatWidth is worked out once, at
 * construction, after dependency injection.
 */
package com.alvatia.NewLook.EcomHome.productListView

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
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.models.productListModel.CollectionsesItem
import com.alvatia.R
import com.alvatia.util.DimensionUtil
import javax.inject.Inject

class ProductListAdapter(private val mContext: Context, private val mProductListing: ProductListing) : RecyclerView.Adapter<ProductListAdapter.ViewHolder>() {

   private var productList: MutableList<CollectionsesItem> = ArrayList()
   /**
    * An image handle is appended to this prefix to request a 400x400 resized image.
    */
   private val mediaUrl = "https://media.graphcms.com" + "/resize=width:400,height:400/"

   @Inject lateinit var dimensionUtil: DimensionUtil
   /**
    * Stays 0 if DimensionUtil has no values when the adapter is built, because it is never
    * recomputed after init.
    */
   private var finalCatWidth: Int = 0

   init {
      // Must run before the next line, because reading the lateinit dimensionUtil before injection
      // throws.
      App.appComponent!!.inject(this)
      if (dimensionUtil!!.hasValuesHasBeenSet()) {
         // For example, a 1080 px wide screen gives 540 px per image side.
         finalCatWidth = dimensionUtil!!.getScreenWidth() / 2
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListAdapter.ViewHolder {
      val v = LayoutInflater.from(parent.context).inflate(R.layout.product_list_item, parent, false)
      return ViewHolder(v)
   }

   @SuppressLint("SetTextI18n")
   override fun onBindViewHolder(holder: ProductListAdapter.ViewHolder, position: Int) {
      val productDetail = productList[position]
      if (productDetail != null) {
         // A null mobileImages list fails this check and goes to the else branch, just like an
         // empty one.
         if (productDetail.mobileImages?.isEmpty() == false) {
            // A null handle on the first image loads the bare prefix URL.
            Glide.with(mContext).load(mediaUrl + (productDetail.mobileImages!![0]?.handle ?: "")).into(holder.itemImage)
         } else {
            // Loading null clears the previous item's image from a recycled holder.
            Glide.with(mContext).load(null as String?).into(holder.itemImage)
         }
         // A null minimumEmi shows "EMI : ₹ PRICE NOT AVAILABLE".
         holder.itemPrice.text = "EMI : " + "\u20B9 " + (productDetail.minimumEmi ?: "PRICE NOT AVAILABLE")
         holder.itemTitle.text = productDetail.title?.trim() ?: ""
      }
   }

   override fun getItemCount(): Int {
      return productList.size
   }

   /**
    * Copies the elements into the adapter's own list, so later changes to the caller's list do not
    * show until the next call.
    */
   fun updateItems(productCategories: List<CollectionsesItem>) {
      productList.clear()
      productList.addAll(productCategories)
      notifyDataSetChanged()
   }

   inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
      var itemImage: ImageView = itemView.findViewById<View>(R.id.productListItemImage) as ImageView
      var itemTitle: TextView = itemView.findViewById<View>(R.id.productListItemTitle) as TextView
      var itemPrice: TextView = itemView.findViewById<View>(R.id.productListItemPrice) as TextView

      init {
         // Sets a square size once, when the holder is created, not on every bind.
         itemImage.layoutParams.width = finalCatWidth
         itemImage.layoutParams.height = finalCatWidth
         itemImage.setOnClickListener(this)
      }

      override fun onClick(v: View?) {
         // getOrNull returns null for NO_POSITION (-1) or for a position that is stale after the
         // list was replaced, so the tap is ignored.
         val product = productList.getOrNull(adapterPosition)
         if (product != null) {
            if (product.id == null) {
               mProductListing.productIdNotFound()
            } else {
               // The cast holds because this listener is attached only to itemImage. A missing
               // image handle is passed as an empty string.
               mProductListing.onListingItemSelected(ProductItemBundle(product.id!!, product.mobileImages?.getOrNull(0)?.handle ?: ""), v as ImageView)
            }
         }
      }
   }

   interface ProductListing {
      fun onListingItemSelected(product: ProductItemBundle, view: View)
      fun productIdNotFound()
   }
}
