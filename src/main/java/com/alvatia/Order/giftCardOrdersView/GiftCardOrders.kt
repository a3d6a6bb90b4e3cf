/*
 * Shows the user's gift card orders in an expandable list and falls back to an authentication
 * fragment when loading fails. The presenter fetches orders on resume until a response is stored.
 * A success fills the recycler, while the first failure adds a GiftCardAuthentication fragment to
 * the back stack. requestGiftCardOrders then enables pull-to-refresh, fetches again and pops that
 * fragment. OTP codes reach the fragment only while it is on the back stack, and it is saved and
 * restored across recreation under one key.
 */
package com.alvatia.Order.giftCardOrdersView

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.alvatia.App
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.Order.giftCardOrdersView.giftCardAuthentication.GiftCardAuthentication
import com.alvatia.R
import kotlinx.android.synthetic.main.fragment_giftcards_orders.*

class GiftCardOrders : AppCompatActivity(), PlaceOrderContract.GiftCardOrderView, SwipeRefreshLayout.OnRefreshListener{

    private lateinit var presenter: PlaceOrderContract.GiftCardOrdersPresenter
    // Set by launchFragment or restored in onCreate; whether it is initialized decides if a later
    // load error launches the fragment or shows a toast.
    lateinit var progressFragment: Fragment
    // Holds the last successful response; onResume fetches only while this is unset, so coming
    // back to the screen after a success does not reload.
    lateinit var response:GiftCardOrderResponse

    companion object {
        private const val PROGRESS_FRAGMENT = "progressFragment"
        private const val GIFT_CARDS_ORDERS = "giftCardsOrders"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.allAnalytics!!.visitedScreen("GIFT CARDS ORDERS SCREEN")
        setContentView(R.layout.fragment_giftcards_orders)
        if(savedInstanceState != null) {
            // The fragment is only saved while it is on the back stack
            supportFragmentManager.getFragment(savedInstanceState, PROGRESS_FRAGMENT)?.let { progressFragment = it }
        }
        setPresenter(GiftCardOrdersPresenter(this))
        actionbar_title.text = getString(R.string.gift_cards)
        setListeners()
    }

    private fun setListeners(){
        back_arrow.setOnClickListener { onBackPressed() }
    }

    override fun handleProgressBarVisibility(visible: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        if (!this::response.isInitialized) {
            presenter.getGiftCardOrders()
        }
    }

    override fun onRefresh() {
        App.allAnalytics!!.logEvent("giftcard orders screen refreshed")
        presenter.getGiftCardOrders()
    }

    private fun launchFragment() {
        progressFragment = GiftCardAuthentication()

        // Added over the list in R.id.container rather than replacing it, and put on the back
        // stack, so backStackEntryCount > 0 marks the fragment as showing for the save, OTP and
        // back handling.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, progressFragment)
                .addToBackStack(GIFT_CARDS_ORDERS)
                .commit()
    }

    override fun onSuccessGettingOrdersList(response: GiftCardOrderResponse) {
        swipeRefreshLayout.isRefreshing = false;
        this.response = response;
        // The adapter is set only when the response has a data list.
        response.data?.let { recycler.adapter = GiftCardOrdersExpandableAdapter(this, it) }
        // A new adapter is built on each success; if data is null, the previous adapter stays in
        // place.
        recycler.layoutManager = LinearLayoutManager(this)
    }

    override fun onErrorGettingOrdersList(message:String) {
        // The auth fragment is launched at most once per activity. If loading fails again, the
        // message is shown instead.
        swipeRefreshLayout.isRefreshing = false
        if(!this::progressFragment.isInitialized)
            launchFragment()
        else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter(presenter: PlaceOrderContract.GiftCardOrdersPresenter) {
        this.presenter = presenter
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.putFragment(outState!!, PROGRESS_FRAGMENT, progressFragment)
        }
    }

    fun requestGiftCardOrders() {
        // The refresh listener is set only here, so pull-to-refresh does nothing until this method
        // has run once.
        swipeRefreshLayout.setOnRefreshListener(this)
        presenter.getGiftCardOrders()
        supportFragmentManager.popBackStack();
    }

    fun onBroadcastReceiverOtpCapture(code:String){
        if(this::progressFragment.isInitialized) {
            // The cast relies on progressFragment coming from launchFragment or from the saved
            // state, and both hold a GiftCardAuthentication.
            if (supportFragmentManager.backStackEntryCount > 0)
                (progressFragment as GiftCardAuthentication).onBroadcastReceivingOtp(code)
        }
    }

    override fun onBackPressed() {
        // While the authentication fragment is on the back stack, back closes the whole screen
        // instead of popping the fragment.
        if (supportFragmentManager.backStackEntryCount > 0) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    fun openRedeemUrl(url:String) {
        App.allAnalytics!!.buttonPressed("Redeem gift card button", "GIFT CARDS ORDERS SCREEN")
        // An empty url is ignored, and if no installed app can handle the view intent, nothing is
        // started.
        if(url.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (intent.resolveActivity(this.packageManager) != null)
                this.startActivity(intent)
        }
    }


}
