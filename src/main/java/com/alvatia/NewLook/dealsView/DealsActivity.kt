/*
 * Shows CMS deals in a two-column grid and opens DealsDetails when one is tapped. onCreate sets up
 * the toolbar, the progress dialog, the presenter and the adapter, in that order. Each onResume
 * asks the presenter for deals, and results come back through the view callbacks
 * onSuccessGettingDeals, onErrorGettingDeals and progressDialogVisibility. A tap reaches
 * onDealsSelected, which sends the chosen item as the DEAL extra with a shared-element transition.
 */
package com.alvatia.NewLook.dealsView

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsesItem
import com.alvatia.R
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import kotlinx.android.synthetic.main.activity_deals.*

class DealsActivity : AppCompatActivity(), ClientContract.DealsView, DealsAdapter.onDealsSelected {
    companion object DealsCO {
        /**
         * This is the intent extra key under which the selected deal is sent to DealsDetails.
         */
        const val DEAL : String = "DEAL"
    }

    private lateinit var dealsAdapter: DealsAdapter
    private var mProgressDialog: Dialog? = null
    private lateinit var presenter: ClientContract.DealsPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deals)
        App.allAnalytics?.visitedScreen("DEALS SCREEN")

        setSupportActionBar(toolbar)
        getSupportActionBar()?.title = "Deals"
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        // The presenter must be set before onResume, which calls it; a new one is made on each
        // onCreate.
        setPresenter(DealsPresenter(this))
        setupAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the list is fetched again each time the activity
        // resumes.
        presenter.getDeals(false)
    }


    private fun setupAdapter() {
        dealsAdapter = DealsAdapter(this, this)
        dealsRecycler.adapter = this.dealsAdapter
        dealsRecycler.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        dealsRecycler.addItemDecoration(
            DealsAdapterDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.product_category_small_padding
                )
            )
        )
    }


    override fun onSuccessGettingDeals(response: DealsResponse) {
        // The !! makes a response without data or dealses throw a NullPointerException rather than
        // clearing the grid.
        dealsAdapter.updateItems(response.data?.dealses!! as List<DealsesItem>)
    }

    override fun onErrorGettingDeals(error: String) {
        Utils.snackPeak(this, error)
    }

    override fun setPresenter(presenter: ClientContract.DealsPresenter) {
        this.presenter = presenter
    }

    override fun onDealsSelected(view: View, card: View, text: View, handle: DealsesItem) {
        App.allAnalytics?.dealItemSelected(handle.title ?: "TITLE NOT AVAILABLE")

        // transitionName exists only from Lollipop on; the names set here are the same strings
        // used for the transition pairs below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.transitionName = this.getString(R.string.deals_transition)
            card.transitionName = this.getString(R.string.card_transition)
            text.transitionName = this.getString(R.string.text_transition)
        }

        val intent = Intent(this, DealsDetails::class.java)
        intent.putExtra(DEAL, handle)
        // Create the transition animation
        val pair  = Pair.create<View, String>(view, this.getString(R.string.deals_transition))
        val   cardPair  = Pair.create<View, String>(card, this.getString(R.string.card_transition))
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair, cardPair)
        startActivity(intent, options.toBundle())
    }

    // Hiding only dismisses a dialog that exists and is showing, so a hide call without an earlier
    // show does nothing.
    override fun progressDialogVisibility(visibility: Boolean) {
        if (visibility)
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        else
            if (mProgressDialog != null) {
                if (mProgressDialog?.isShowing!!) {
                    mProgressDialog!!.dismiss()
                }
            }
    }
}
