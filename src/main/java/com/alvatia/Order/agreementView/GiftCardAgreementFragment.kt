/*
 * Shows a gift card's terms for an order and sends the user's acceptance of them. onCreateView
 * reads the order and gift card ids from the arguments, wires the continue button and creates the
 * presenter. onResume then either asks the presenter for the terms or redraws the ones it already
 * has. The presenter answers through the on… callbacks, and a successful acceptance removes this
 * screen and opens the order screen. The fetched response is cached in giftCardInfo; whether it
 * has been set decides both whether to fetch again and whether acceptance may go ahead.
 */
package com.alvatia.Order.agreementView

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Order.OrderActivity
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

import org.xml.sax.XMLReader

class GiftCardAgreementFragment : Fragment(), PlaceOrderContract.GiftCardAgreementView {

    /**
     * Set to an empty string when the arguments carry no gift card product id.
     */
    private lateinit var giftCardId: String
    private lateinit var orderId: String
    private lateinit var presenter: PlaceOrderContract.GiftCardAgreementPresenter
    lateinit var mActivity: Activity
    lateinit var mProgressDialog: Dialog
    private lateinit var root: View
    @Inject
    lateinit var mProductClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Set only by onSuccessfullyGettingAgreement; code checks it with isInitialized instead of
     * null.
     */
    private lateinit var giftCardInfo: GiftCardInfoResponse


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.gift_card_agreement_fragment, container, false)
        App.allAnalytics!!.visitedScreen("GIFT_CARD_AGREEMENT_SCREEN")
        App.appComponent!!.inject(this)
        setListeners()
        // Arguments must be present and hold ORDER_ID, or the ids stay unset and onResume's fetch
        // throws UninitializedPropertyAccessException.
        getProduct(arguments)
        setPresenter(GiftCardAgreementPresenter(this))
        mActivity = activity!!
        // The dialog opens at once with the loading text; it is dismissed through
        // setProgressBarVisibility or on the cached path in onResume.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        return root
    }

    override fun onSuccessfullyGettingAgreement(response: GiftCardInfoResponse) {
        giftCardInfo = response
        // API 24 and later parse in compact mode, while older versions pass unknown tags to
        // UlTagHandler so that list items still get bullets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            root.findViewById<TypefaceTextView>(R.id.agreementText).text = Html.fromHtml(response.data?.tncMobile, Html.FROM_HTML_MODE_COMPACT)
        } else {
            root.findViewById<TypefaceTextView>(R.id.agreementText).text = Html.fromHtml(response.data?.tncMobile, null, UlTagHandler())
        }

    }


    override fun onErrorGettingAgreement(message: String) {
        Utils.snackPeak(activity, message)
    }

    override fun onResume() {
        super.onResume()
        // The first resume fetches the terms; later resumes redraw the cached response without
        // another request.
        if (!this::giftCardInfo.isInitialized) {
            presenter.getGiftCardAgreement(giftCardId)
        } else {
            onSuccessfullyGettingAgreement(giftCardInfo)
            mProgressDialog.dismiss()
        }
    }

    private fun getProduct(arguments: Bundle?) {
        if (arguments != null) {
            orderId = arguments.getString("ORDER_ID")!!
            giftCardId = arguments.getString("giftCardProductId") ?: ""
        }
    }

    private fun setListeners() {
        root.findViewById<TypefaceButton>(R.id.continue_button).setOnClickListener {
            val checkBox = root.findViewById<CheckBox>(R.id.checkBox)
            if (checkBox.isChecked) {
                // A checked box with no terms loaded yet, because the fetch failed or is still
                // running, offers a retry instead of accepting.
                if (!this::giftCardInfo.isInitialized) {
                    couldNotLoadAgreementDetails()
                    return@setOnClickListener
                }
                App.allAnalytics!!.buttonPressed(AllAnalytics.ACCEPTED_AGREEMENT, "GIFT_CARD_AGREEMENT_SCREEN")
                // Sends the same terms text that was shown, together with the order id.
                presenter.acceptAgreement(giftCardInfo.data?.tncMobile!!, orderId)
            } else {
                Utils.snackPeak(activity, getString(R.string.accept_tnc_to_continue))
            }
        }
    }

    private fun couldNotLoadAgreementDetails() {
        // The retry action repeats the fetch that onResume makes.
        Utils.showSnackbarActionable(activity!!, getString(R.string.could_not_get_agreement_detail), getString(R.string.retry)) {
            presenter.getGiftCardAgreement(giftCardId)
        }
    }

    override fun onSuccessfullyAcceptingAgreement() {
        App.allAnalytics!!.logEvent("Gift card order agreement accepted successfully")
        var intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra("whereToGo", 4)
        intent.putExtra("orderId", orderId);
        // Pops the back stack before the order screen starts, so the accepted agreement is not
        // left on it.
        activity!!.supportFragmentManager.popBackStack()
        activity!!.startActivity(intent)
    }

    override fun onErrorAcceptingAgreement(message: String) {
        App.allAnalytics!!.logEvent("Failure accepting gift card agreement.")
        Utils.snackPeak(activity, message)
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        // True reopens the dialog with the please-wait text instead of the loading text.
        if (visibility) UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait)) else mProgressDialog.dismiss()
    }

    override fun setPresenter(presenter: PlaceOrderContract.GiftCardAgreementPresenter) {
        this.presenter = presenter
    }

    // Renders list items as bullets on platforms without native <li> support.
    inner class UlTagHandler : Html.TagHandler {

        var first = true

        /**
         * Only opening li tags are handled, each prefixed with a blank line, a tab and a bullet;
         * closing tags and all other tags add nothing.
         */
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            if (tag == "li" && opening && output != null) {
                output.append("\n\n\t\u2022")
            }
        }
    }
}
