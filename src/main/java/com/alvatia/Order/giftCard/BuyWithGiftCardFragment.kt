/*
 * Lets the user complete a purchase with a matching gift card, and falls back to a cash-loan
 * screen when none matches. The product and tenure are read from the arguments, and the product is
 * shown on screen. On each resume the presenter is asked for the gift card list. When the list
 * arrives, the host of the product URL is matched against each card's matcher. A match shows the
 * order text and loads the card icon, and Continue sends a loan request for that card. A missing
 * match adds an ApplyForCashLoanFragment into the activity's fragment container.
 */
package com.alvatia.Order.giftCard

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvatia.App
import com.alvatia.R
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.applyForCashVIew.ApplyForCashLoanFragment
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCard.gifCardListModel.ProductsItem
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.comma
import com.alvatia.util.space
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import com.squareup.picasso.Picasso
import java.net.MalformedURLException
import java.net.URL

class BuyWithGiftCardFragment : Fragment(), PlaceOrderContract.GiftCardView {

    private lateinit var root: View
    private lateinit var giftCardPresenter: PlaceOrderContract.GiftCardPresenter
    private lateinit var tenure: String
    /**
     * Filled only by onSuccessGettingGiftCardList, and read by matchGiftCard right after that
     * assignment.
     */
    private lateinit var availableGiftCards: List<ProductsItem?>
    private var productData: SelectEmiModel? = null
    lateinit var mProgressDialog: Dialog
    /**
     * Checked with isInitialized rather than null. A later list without a match leaves an earlier
     * match in place, because the field is only assigned when a card is found.
     */
    private lateinit var validGiftCard: ProductsItem

    companion object {
        private const val GIFT_CARD_FLOW = "giftCardFlow"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_buy_with_gift_card, container, false)
        App.allAnalytics!!.visitedScreen("BUY_WITH_GIFT_CARD_SCREEN")

        // One dialog serves both the loading message and the order-placing message.
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        // Must run before setListeners and initViews, because both dereference productData with !!
        // and would throw if it were unset.
        getExtra(arguments)
        setPresenter(GiftCardPresenter(this))
        setListeners()
        initViews()
        return root
    }

    private fun setListeners() {
        val productName = productData!!.productName ?: ""
        root.findViewById<TypefaceButton>(R.id.continueButton).setOnClickListener {
            // Continue pressed before any card has matched shows a snackbar whose retry reloads
            // the gift card list.
            if (!::validGiftCard.isInitialized) {
                onErrorGettingProductDetails()
                return@setOnClickListener
            }
            App.allAnalytics!!.buttonPressed("Continue button", "BUY_WITH_GIFT_CARD_SCREEN")
            val requestParams = HashMap<String, Any>()
            requestParams["product_id"] = validGiftCard.id ?: ""
            // A missing price is sent as 0.0 and a missing card id as an empty string.
            requestParams["product_price"] = productData!!.productPrice ?: 0.0
            requestParams["product_name"] =  productName.ifEmpty { getString(R.string.product) }
            requestParams["product_url"] =  productData!!.productUrl?:""
            requestParams["loan_type"] =  "Tenure Loan"
            requestParams["emi_plan"] =  tenure
            giftCardPresenter.createLoanRequest(requestParams)
        }
    }

    override fun setPresenter(presenter: PlaceOrderContract.GiftCardPresenter) {
        giftCardPresenter = presenter
    }

    override fun onSuccessfullyPlacingOrder() {
        App.allAnalytics!!.orderPlaced("gift cards",productData?.productPrice.toString())
        val intent = Intent(activity, OrderTabActivity::class.java)
        intent.putExtra(OrderTabActivity.INTENT_TAG, OrderTabActivity.AWAITING)
        startActivity(intent)
        activity!!.finish()
    }

    override fun onErrorPlacingOrder(message: String) {
        // Retry simulates another Continue tap, so the request parameters are rebuilt from current
        // state.
        Utils.showSnackbarActionable(activity!!, message, getString(R.string.retry)) {
            root.findViewById<TypefaceButton>(R.id.continueButton).callOnClick()
        }
    }

    private fun getExtra(arguments: Bundle?) {
        if (arguments != null) {
            productData = arguments.getParcelable("EXTRA_PARCELABLE")
            // A missing tenure becomes an empty string, which is later sent as emi_plan.
            tenure = arguments.getString("BUNDLE_EXTRA") ?: ""
            setupGiftCard(productData!!)
        }
    }


    private fun setupGiftCard(productData: SelectEmiModel) {
        val url = productData.productUrl
        // An empty URL only shows a warning. matchGiftCard later receives "", which URL rejects as
        // malformed, so the flow reaches the cash-loan fallback.
        if (url.isNullOrEmpty()) {
            invalidProductDetails()
        }
    }

    private fun invalidProductDetails() {
        Utils.snackPeak(activity, getString(R.string.could_not_find_product_details))
    }

    private fun matchGiftCard(urlStr: String) {
        val host = try {
            URL(urlStr).host
        } catch (e: MalformedURLException) {
            noValidGiftCardFoundForUrl()
            return
        }
        // The first card in list order wins. Null entries and entries with a null matcher never
        // match.
        val giftCard = availableGiftCards.firstOrNull() { giftCardObj ->
            giftCardObj?.matcher?.let { host.contains(it) } ?: false
        }
        if (giftCard != null) {
            validGiftCard = giftCard
        }

        if (!::validGiftCard.isInitialized)
            noValidGiftCardFoundForUrl()
        else
            validGiftCardFoundForUrl()
    }

    private fun noValidGiftCardFoundForUrl() {
        // Returns early when the cash-loan fragment is already in the container. The list is
        // reloaded on every resume, so without this check repeated fallbacks would stack
        // fragments.
        if (activity!!.supportFragmentManager.findFragmentById(R.id.fragment) is ApplyForCashLoanFragment)
            return
        val productName = productData!!.productName ?: ""
        val giftCardProduct = GiftCardProduct()
        giftCardProduct.emiPlan = tenure
        giftCardProduct.loanType = "Tenure Loan"
        giftCardProduct.productName =
                productName.ifEmpty { getString(R.string.product) }
        // productPrice is dereferenced with !!, so this path requires a price in the arguments.
        giftCardProduct.productPrice = productData!!.productPrice!!.toFloat()
        giftCardProduct.productUrl = productData!!.productUrl ?: ""
        val fragment = ApplyForCashLoanFragment()
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_PARCELABLE", giftCardProduct)
        fragment.arguments = bundle
        activity!!.supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

    private fun validGiftCardFoundForUrl() {
        // The !! on matcher holds, because matchGiftCard only selects cards with a non-null
        // matcher.
        giftCardPresenter.getGiftCardIcon(CMSConstants.getGiftCardQuery(validGiftCard.matcher!!))
        // Joins a greeting, the card name, the rupee-formatted price and a closing phrase through
        // the comma and space string helpers.
        val orderDetails = getString(R.string.dear_user)
                .comma(getString(R.string.you_will_receive))
                .space(validGiftCard.name)
                .space(getString(R.string.worth_of_value))
                .space(productData!!.productPrice.toString().toRupee())
                .space(getString(R.string.to_complete_your_order))
        root.findViewById<TypefaceTextView>(R.id.orderDetails).text = orderDetails
    }

    private fun initViews() {
        root.findViewById<TypefaceTextView>(R.id.productName).text =
                productData!!.productName.isNullOrEmpty().let {
                    if (it)
                        getString(R.string.your_product)
                    else
                        productData!!.productName
                }
        root.findViewById<TypefaceTextView>(R.id.productPrice).text =
                productData!!.productPrice.toString()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen repeats the match. The retry path
        // passes true instead.
        giftCardPresenter.getGiftCards(false)

    }

    override fun onSuccessGettingGiftCardList(giftCardList: GiftCardListResponse) {
        availableGiftCards = giftCardList.products!!
        // A missing product URL is passed as "", which leads to the no-match path.
        matchGiftCard(productData?.productUrl ?: "")
    }

    override fun onErrorGettingGiftCardList(error: String) {
        Utils.snackPeak(activity, error)
    }

    private fun onErrorGettingProductDetails() {
        Utils.showSnackbarActionable(
                activity!!,
                getString(R.string.Error_getting_product_details),
                getString(R.string.retry)){
            giftCardPresenter.getGiftCards(true)
        }
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        // Hiding dismisses the shared dialog, whichever message it was showing.
        if (visibility)
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        else
            mProgressDialog.dismiss()
    }

    override fun setPlaceOrderProgressVisibility(visibility: Boolean) {
        if (visibility)
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.placing_order_request))
        else
            mProgressDialog.dismiss()
    }

    override fun onSuccessFullyGettingGiftCardIcon(response: GiftCardIconResponse) {
        // Uses the icon handle of the first returned entry and appends it to the graphcms media
        // host to form the image URL loaded by Picasso.
        val handle =
                response.data?.appQwikcilverGiftCardses!![0]?.icon!!.handle
        Picasso.with(activity).load("https://media.graphcms.com/$handle")
                .into(root.findViewById<ImageView>(R.id.giftCardIcon))
    }
}
