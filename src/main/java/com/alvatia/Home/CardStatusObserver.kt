package com.alvatia.Home

import android.view.View

import com.alvatia.SmartCard.CardReload.CardStatus.CardStatusResponse

import io.reactivex.observers.DisposableObserver

import timber.log.Timber

/**
 * Handles the card status request made from home. "success" means the card fee is paid, so the
 * card fee banner is hidden; "error" means it is still due, so the banner is shown. The stored
 * fee flag follows the same two results. Any other result, or a failed request, leaves both as
 * they were.
 */
class CardStatusObserver(private val activity: HomeActivity) : DisposableObserver<CardStatusResponse>() {

    override fun onNext(response: CardStatusResponse) {
        if (response.result == "success") {
            activity.pm.isCardFeePaid = true
            activity.cardFeeLayout.visibility = View.GONE
        } else if (response.result == "error") {
            activity.pm.isCardFeePaid = false
            activity.cardFeeLayout.visibility = View.VISIBLE
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "Get card status failed")
    }

    override fun onComplete() {
    }
}
