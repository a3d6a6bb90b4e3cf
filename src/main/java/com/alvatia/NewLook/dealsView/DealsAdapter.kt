/*
 * Shows deals as square image cards in a RecyclerView and reports taps to a caller-supplied
 * listener. Items are replaced as a whole through updateItems, which clears the backing list and
 * redraws every row. The image side is computed once in init from injected screen dimensions, and
 * each ViewHolder applies it when created, so injection must finish before any holder is built. A
 * tap on the image passes the tapped view, the card, the title view and the item to
 * onDealsSelected.
 */
package com.alvatia.NewLook.dealsView

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.alvatia.App
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsesItem
import com.alvatia.R
import com.alvatia.util.DimensionUtil
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

class DealsAdapter(
        private val context: Context,
        private val onDealSelected: onDealsSelected
) : RecyclerView.Adapter<DealsAdapter.ViewHolder>() {
    /**
     * Owned by the adapter; updateItems copies elements into it, so later changes to the caller's
     * list do not show until the next update.
     */
    private var dealsList: MutableList<DealsesItem> = mutableListOf()
    private val mediaUrl = "https://media.graphcms.com" + "/resize=width:1000,height:1000/"

    @Inject
    lateinit var dimensionUtil: DimensionUtil
    /**
     * Half the screen width, e.g. a width of 1080 gives 540; stays 0 when the dimension values
     * have not been set.
     */
    private var finalCatWidth: Int = 0

    init {
        // Injection must run before dimensionUtil is read on the next line, or the lateinit access
        // throws.
        App.appComponent!!.inject(this)
        if (dimensionUtil.hasValuesHasBeenSet()) {
            finalCatWidth = dimensionUtil.getScreenWidth() / 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.deals_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: DealsesItem? = dealsList[position]
        // An item with no mobilelogo handle loads the bare resize prefix.
        Glide.with(context)
                .load(mediaUrl + (item?.mobilelogo?.handle ?: ""))
                .into(holder.dealImage)
        holder.dealTitle.setText(item?.tagLine)
    }

    override fun getItemCount(): Int {
        return dealsList.size
    }

    fun updateItems(dealsItem: List<DealsesItem>) {
        dealsList.clear()
        dealsList.addAll(dealsItem)
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var dealImage: ImageView = itemView.findViewById<View>(R.id.deal_image) as ImageView
        var dealTitle: TypefaceTextView = itemView.findViewById<View>(R.id.deal_title) as TypefaceTextView
        private var dealCard: CardView = itemView.findViewById<View>(R.id.deal_card) as CardView

        init {
            // Size is set once per holder on its existing layout params, not on every bind.
            dealImage.layoutParams.width = finalCatWidth
            dealImage.layoutParams.height = finalCatWidth
            addRaiseAnimationOnClick()
            dealImage.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            // NO_POSITION means the holder is no longer bound to an item, so the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return
            onDealSelected.onDealsSelected(view!!, dealCard, dealTitle, dealsList[position])
        }

        private fun addRaiseAnimationOnClick() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop the card gets no raise animation.
                val animator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch_and_scale)
                dealCard.stateListAnimator = animator
            }
        }
    }

    interface onDealsSelected {
        fun onDealsSelected(view: View, card: View, text: View, handle: DealsesItem)
    }
}
