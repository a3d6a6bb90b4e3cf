/*
 * Binds one gift card row in an expandable list. bind fills in the card number, the
 * rupee-formatted price, the expiry date and an optional PIN, then picks an active or consumed
 * look from the balance and wires up the copy and redeem buttons. Both buttons go through onClick,
 * which logs an analytics event, puts the card number on the clipboard and shows a toast; redeem
 * then asks the hosting screen to open the redeem URL.
 */
package com.alvatia.Order.giftCardOrdersView

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast

import com.alvatia.App
import com.alvatia.Order.giftCard.giftCardsOrderModel.CardsItem
import com.alvatia.R
import com.alvatia.ui.expandableRecyclerView.ChildViewHolder
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceTextView

/**
 * context must be a GiftCardOrders, because onRedeem casts it to that type; any other context
 * throws ClassCastException when redeem is tapped.
 */
class GiftCardAdapter(itemView: View, val context: Context) : ChildViewHolder<Any>(itemView) {

    fun bind(child: CardsItem) {


        //Bind gift card number
        itemView.findViewById<TypefaceTextView>(R.id.giftCardId).text = child.cardNumber

        //Bind card amount
        itemView.findViewById<TypefaceTextView>(R.id.cardAmount).text = child.cardPrice.toString().toRupee()

        //Bind card valid details
        itemView.findViewById<TypefaceTextView>(R.id.validTill).text = child.expiryDate

        // The PIN label and value are hidden or shown together, and both branches set visibility
        // because the holder is reused for other cards.
        if (child.pin.isNullOrEmpty()) {
            itemView.findViewById<TypefaceTextView>(R.id.cardPin).visibility = View.GONE
            itemView.findViewById<TypefaceTextView>(R.id.pin).visibility = View.GONE
        } else {
            itemView.findViewById<TypefaceTextView>(R.id.cardPin).visibility = View.VISIBLE
            itemView.findViewById<TypefaceTextView>(R.id.pin).visibility = View.VISIBLE
            itemView.findViewById<TypefaceTextView>(R.id.cardPin).text = child.pin
        }

        // A null balance counts as usable, and only an exact zero gives the grey consumed state.
        // For example, balance 0 is grey with copy, validity and redeem hidden, while null or 250
        // is green.
        if (child.cardBalance == null || child.cardBalance != 0) {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.flat_green_gradient)
            itemView.findViewById<View>(R.id.copyCode).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.validTill).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.validity).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.consumed).visibility = View.GONE
            itemView.findViewById<View>(R.id.redeem).visibility = View.VISIBLE
        } else {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.flat_grey_gradient)
            itemView.findViewById<View>(R.id.copyCode).visibility = View.GONE
            itemView.findViewById<View>(R.id.validTill).visibility = View.GONE
            itemView.findViewById<View>(R.id.validity).visibility = View.GONE
            itemView.findViewById<View>(R.id.consumed).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.redeem).visibility = View.GONE
        }

        // This check runs after the balance branch, so it overrides the redeem visibility set
        // there.
        if (child.redeemUrl.isNullOrEmpty()) {
            itemView.findViewById<View>(R.id.redeem).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.redeem).visibility = View.VISIBLE
        }

        itemView.findViewById<View>(R.id.copyCode).setOnClickListener {
            // A null card number is copied as an empty string.
            onClick(child.cardNumber ?: "")
        }

        itemView.findViewById<View>(R.id.redeem).setOnClickListener {
            onRedeem(child.cardNumber ?: "", child.redeemUrl ?: "")
        }
    }

    /**
     * The code is copied before the URL opens, so it is already on the clipboard when the page
     * appears.
     */
    private fun onRedeem(cardNumber: String, url: String) {
        onClick(cardNumber)
        (context as GiftCardOrders).openRedeemUrl(url)
    }

    private fun onClick(cardNumber: String) {
        App.allAnalytics!!.buttonPressed("Copy code", "GIFT CARDS ORDERS SCREEN")
        // The clipboard and toast use the application context, but the clip label is read from
        // context.
        val clipboard = App.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(context.getString(R.string.coupon_code), cardNumber)
        clipboard.primaryClip = clip
        Toast.makeText(App.appContext, App.appContext.getString(R.string.giftcard_copied), Toast.LENGTH_SHORT).show()
    }

}
