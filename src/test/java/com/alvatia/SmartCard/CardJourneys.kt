package com.alvatia.SmartCard

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.alvatia.CardFee.CardFeePaidActivity
import com.alvatia.CardFee.CardStatusActivity
import com.alvatia.Journeys
import com.alvatia.Journeys.next
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.type
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity
import com.alvatia.Screens
import com.alvatia.RubyCard.CardProfile.RubyCardActivity
import com.alvatia.SmartCard.CardReload.ReloadActivity
import com.alvatia.SmartCard.Coupon.CardFeeActivity
import android.widget.SeekBar

/** The card holder's way through the app: card fee, card status, activation. */
object CardJourneys {

    /** The app started again from the launcher, so home fetches the profile and orders anew; returns home. */
    fun <T : Activity> relaunch(home: Class<T>): T {
        Screens.launch()
        Journeys.later(2000)
        return next(home)
    }

    /** The smart card row of the home's profile tab (CardUtils.openCardScreen) tapped. */
    fun openCard(home: Activity) {
        Journeys.tab(home, 1)
        tap(home, R.id.layoutRedcarpetSmartCard)
    }

    /** Opens the coupon panel of the fee screen, enters the code and applies it. */
    fun applyCoupon(fee: Activity, code: String) {
        tap(fee, R.id.have_coupon_code)
        type(fee, R.id.coupon_code_edit_text, code)
        tap(fee, R.id.coupon_code_button)
    }

    /** The row at the position of a status list (card or reload status), laid out. */
    fun row(activity: Activity, list: Int, position: Int): View {
        val rv = activity.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        Screens.settle(200)
        return rv.findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("no row $position")
    }

    /**
     * Approved user → the smart card entry on home (CardUtils) → pay the card fee with a coupon that
     * covers it all; returns home, started again so it knows the card. [cardName] issues the card
     * under another card programme than the server's default ("ruby").
     */
    fun feePaid(mobile: String, cardName: String? = null): Activity {
        val home = Journeys.approve(mobile)
        if (cardName != null) Journeys.server.setCardName(mobile, cardName)
        openCard(home)
        val apply = next(NotHaveCardActivity::class.java)
        tap(apply, R.id.apply_card_new)
        val fee = next(CardFeeActivity::class.java)
        applyCoupon(fee, "CARDFREE")
        tap(fee, R.id.apply_coupon_pay_button)
        next(CardFeePaidActivity::class.java)
        return relaunch(home.javaClass)
    }

    /** From home's card entry to the card status screen, which the status panel opens once the fee is paid. */
    fun status(home: Activity): CardStatusActivity {
        openCard(home)
        tap(next(NotHaveCardActivity::class.java), R.id.cardStatusView)
        return next(CardStatusActivity::class.java)
    }

    /** Card status → Activate → the activation screen's steps up to its Activate button (terms accepted). */
    fun activationScreen(home: Activity): CardActivationInfoActivity {
        val status = status(home)
        row(status, R.id.cardStatus_recyclerView, 2).findViewById<View>(R.id.cardStatus_activateCard).performClick()
        Screens.settle()
        val activation = next(CardActivationInfoActivity::class.java)
        tap(activation, R.id.activate_no)
        tap(activation, R.id.continue_button)
        (Journeys.find(activation, R.id.tncCheckbox) as CheckBox).isChecked = true
        return activation
    }

    /** The card entry on home for an active ("ruby") card: its details screen. */
    fun card(home: Activity): RubyCardActivity {
        openCard(home)
        next(HaveCardActivity::class.java)
        return next(RubyCardActivity::class.java)
    }

    /** From the card's details: Reload → the amount set on the slider (hundreds) → Request reload; returns the reload screen. */
    fun reload(card: Activity, hundreds: Int): ReloadActivity {
        tap(card, R.id.rubycard_balance_reload_container)
        val reload = next(ReloadActivity::class.java)
        (Journeys.find(reload, R.id.card_reload1_seekbar) as SeekBar).progress = hundreds
        tap(reload, R.id.card_reload1_pay_button)
        return reload
    }

    /** Card status → activation with the terms accepted (a "ruby" card activates in the app); returns home, started again. */
    fun activate(home: Activity): Activity {
        tap(activationScreen(home), R.id.tncActivateCard)
        return relaunch(home.javaClass)
    }

    /** feePaid → the card activated in the app; returns home, started again. */
    fun activated(mobile: String): Activity = activate(feePaid(mobile))
}
