/*
 * Turns a CMS tag string into navigation: handleTag stores an optional payload, findRelevantView
 * matches the tag against the companion constants, and a per-tag helper logs an analytics event
 * and opens the matching screen. Most helpers start an activity through the given context, but the
 * smart-card and outgoing-URL paths cast that context to Activity. Only the outgoing-URL path
 * reads the stored payload.
 */
package com.alvatia.NewLook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentManager

import com.alvatia.App
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.NewLook.CollegeFees.CollegeFeesActivity
import com.alvatia.NewLook.EcomHome.models.ecomModel.ServicesItem
import com.alvatia.NewLook.EcomHome.productListView.ProductListActivity
import com.alvatia.NewLook.EcomHome.productListView.productListBestSellers.BestSellersProductsActivity
import com.alvatia.NewLook.Movie.MovieActivity
import com.alvatia.NewLook.Travel.TravelActivity
import com.alvatia.NewLook.dealsView.DealsActivity
import com.alvatia.Order.OrderOnline
import com.alvatia.SmartCard.CardUtils
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.ApplyStatus.AmbassadorApplyActivity
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

class CmsTagHandler constructor(val context: Context, val fm: FragmentManager) {

    /**
     * These are the tag values the dispatcher accepts. Matching is exact and case-sensitive, so
     * "Mobile" or "shoponline" fall to the else branch and throw.
     */
    companion object {
        const val GADGETS: String = "gadgets"
        const val MOBILE: String = "mobile"
        const val LAPTOP: String = "laptop"
        const val DEALS: String = "deals"
        const val MOVIES: String = "movies"
        const val TRAVEL: String = "travel"
        const val FEES: String = "fees"
        const val SHOP_ONLINE: String = "shopOnline"
        const val CASHLOAN: String = "cashLoan"
        const val AMBASSADOR: String = "campusAmbassador"
        const val OUTGOING_URL: String = "outgoingUrl"
        const val SMARTCARD: String = "smartCard"
        const val BESTSELLER: String = "bestseller"
    }

    /**
     * Holds the payload from the latest handleTag call; each call overwrites it, with Unit as the
     * default.
     */
    private var bundle: Any? = Unit

    init {
        // App.appComponent must be set before any instance is built, otherwise the !! throws.
        App.appComponent!!.inject(this)
    }

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * A caller using OUTGOING_URL must pass a ServicesItem whose outgoingUrl and siteId are
     * non-null; other tags ignore the payload.
     */
    fun handleTag(tag: String  = "", bundle: Any? = Unit) {
        this.bundle = bundle
        if (tag == "") {
            Intent()
        }
        // Every tag, the empty default included, is dispatched, and one matching no constant makes
        // findRelevantView throw IllegalStateException.
        findRelevantView(tag)
    }

    private fun findRelevantView(tag: String) {
        when (tag) {
            SMARTCARD -> {
                openSmartCard()
            }
            SHOP_ONLINE -> {
                openShopOnlineActivity()
            }
            // The three category tags share one screen and are told apart only by the tag passed
            // on as an extra.
            LAPTOP, GADGETS, MOBILE -> {
                openProductCategoriesFragment(tag)
            }
            MOVIES -> {
                openMovieActivity()
            }
            OUTGOING_URL -> {
                openURL()
            }
            TRAVEL -> {
                openTravelActivity()
            }
            AMBASSADOR -> {
                openApplyCampusAmbassador()
            }
            FEES -> {
                openCollegeFeeActivity()
            }
            CASHLOAN -> {
                openCashLoanActivity()
            }
            DEALS -> {
                openDeals()
            }
            BESTSELLER -> {
                openBestSellersActivity(tag)
            }
            else -> throw IllegalStateException("Invalid Tag " + tag)
        }
    }

    private fun openURL() {
        // Throws ClassCastException if the payload is not a ServicesItem, such as the Unit
        // default.
        val bdl = bundle as ServicesItem
        // The context must be an Activity, and a null outgoingUrl or siteId throws at the !!
        // before any screen opens.
        FlavorsUtils.goToRCWebview(context as Activity, bdl.outgoingUrl!!, bdl.siteId!!, false)
    }

    private fun openBestSellersActivity(tag: String) {
        // Events are the tag plus " SELECTED", for example "bestseller SELECTED"; the ?. skips
        // logging when allAnalytics is null.
        App.allAnalytics?.logEvent(BESTSELLER + " SELECTED")
        val intent = Intent(App.appContext, BestSellersProductsActivity::class.java)
        // Only the bestseller tag reaches this helper, so the extra here is always "bestseller".
        intent.putExtra("EXTRA", tag)
        context.startActivity(intent)
    }

    private fun openShopOnlineActivity() {
        App.allAnalytics?.logEvent(SHOP_ONLINE + " SELECTED")
        val intent = Intent(App.appContext, OrderOnline::class.java)
        context.startActivity(intent)
    }

    private fun openDeals() {
        App.allAnalytics?.logEvent(DEALS + " SELECTED")
        val intent = Intent(App.appContext, DealsActivity::class.java)
        context.startActivity(intent)
    }

    private fun openCashLoanActivity() {
        App.allAnalytics?.logEvent(CASHLOAN + " SELECTED")
        val intent = Intent(context, CashLoanActivity::class.java)
        context.startActivity(intent)
    }

    private fun openTravelActivity() {
        App.allAnalytics?.logEvent(TRAVEL + " SELECTED")
        val intent = Intent(context, TravelActivity::class.java)
        context.startActivity(intent)
    }

    private fun openMovieActivity() {
        App.allAnalytics?.logEvent(MOVIES + " SELECTED")
        val intent = Intent(App.appContext, MovieActivity::class.java)
        context.startActivity(intent)
    }

    private fun openCollegeFeeActivity() {
        App.allAnalytics?.logEvent(FEES + " SELECTED")
        val intent = Intent(App.appContext, CollegeFeesActivity::class.java)
        context.startActivity(intent)
    }

    private fun openProductCategoriesFragment(tag: String) {
        // Logs, for example, "laptop CATEGORY SELECTED", unlike the " SELECTED" form the other
        // helpers use.
        App.allAnalytics?.logEvent(tag + " CATEGORY SELECTED")
        val intent = Intent(App.appContext, ProductListActivity::class.java)
        // The category goes under the same "EXTRA" key the best-sellers screen receives.
        intent.putExtra("EXTRA", tag)
        context.startActivity(intent)
    }

    // Campus Ambassador
    private fun openApplyCampusAmbassador() {
        App.allAnalytics?.logEvent(AMBASSADOR + " SELECTED")
        val intent = Intent(App.appContext, AmbassadorApplyActivity::class.java)
        context.startActivity(intent)
    }

    private fun openSmartCard() {
        App.allAnalytics?.logEvent(SMARTCARD + " SELECTED")
        val cardUtils = CardUtils()
        // CardUtils needs an Activity, so this tag throws ClassCastException when the context is
        // not one.
        cardUtils.openCardScreen(context as Activity)
    }
}
