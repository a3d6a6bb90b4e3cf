/*
 * Shows the financing terms of one order and lets the user accept them. The host passes the order
 * id through setValues, and onCreateView restores it after recreation, injects the clients and
 * wires the back and accept buttons. onStart calls fetchAgreement until one fetch completes; that
 * fetch fills the text views from the server's agreement config and makes the message's web
 * address tappable. acceptAgreement does nothing until then, posts the order id read back from the
 * screen, and finishes the activity once a response arrives.
 */
package com.alvatia.Order.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.Order.agreementView.GiftCardAgreementFragment
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.model.AgreementResponse
import com.alvatia.model.GenericResponseModel
import com.alvatia.model.OrderAgrementModel.OrderAgrementConfig
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class ReviewOrder : Fragment() {

    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils

    lateinit var root: View
    /**
     * Must be set by setValues or restored from saved state before onStart reads it, or the
     * lateinit access throws.
     */
    lateinit var orderId: String
    lateinit var agreementModel: OrderAgrementConfig
    /**
     * Set only in the fetch's onComplete, so it stays false after an error and onStart fetches
     * again on the next start.
     */
    var agreementFetched: Boolean = false

    private var isGiftCardOrder: Boolean = false
    /**
     * Created anew on each fetch; hideProgressDialog acts on whichever dialog was created last.
     */
    lateinit var mProgressDialog: ProgressDialog

    /**
     * Sends acceptance for the order id shown on screen, which fetchAgreement wrote from the
     * server config. On a success result it confirms and sends a chat message; on any other result
     * it shows an error only while the fragment is visible.
     */
    private fun acceptAgreement() {
        // Taps before a fetch has completed do nothing.
        if (!agreementFetched) {
            return
        }
        Utils.snackPeak(activity, getString(R.string.request_sent_please_wait))
        val params = HashMap<String, Any>()
        params.put("order_id", root.findViewById<TypefaceTextView>(R.id.orderAgreement_orderId).text.toString())
        params.put("app_version", 4044.toString())
        App.allAnalytics!!.acceptedAgreement(orderId)
        mProductClient.acceptOrderAgreement(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onComplete() {
                        Timber.tag(TAG).d("Accept order agreement - onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Timber.tag(TAG).e("ERROR: " + e.message)
                        // Callbacks run on the main thread after the request, so the fragment may
                        // have been detached meanwhile; getString needs it attached.
                        if (!isAdded) return
                        Utils.snackPeak(activity, getString(R.string.failed_to_accept_order_agreement))
                    }

                    override fun onNext(responseModel: GenericResponseModel) {
                        Timber.tag(TAG).d("Accept order agreement - onNext")
                        if (!isAdded) return
                        if (responseModel.result.equals("success", ignoreCase = true)) {
                            Utils.snackPeak(activity, getString(R.string.order_agreement_accepted))

                            Utils.sendFreshchatMessage(activity!!,
                                    "Agreement for Order No: " + root.findViewById<TypefaceTextView>(R.id.orderAgreement_orderId).text.toString() +" accepted!")
                        } else {
                            if (activity != null && isVisible) {
                                Utils.snackPeak(activity, getString(R.string.error_in_accepting_order_agreement))
                            }
                        }
                        // Runs for both success and non-success results, while onError leaves the
                        // screen open so the user can tap accept again.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                })
    }

    /**
     * Adds the gift card agreement screen when isGiftCardOrder is set, otherwise closes the
     * activity.
     */
    private fun handleGiftCardOrder() {
        if (isGiftCardOrder) {
            launchGiftCardAgreementFragment()
        } else {
            activity!!.finish()
        }
    }

    private fun launchGiftCardAgreementFragment() {
        // Uses add rather than replace, so this fragment stays underneath in R.id.container.
        activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.container, GiftCardAgreementFragment())
                .commit()
    }

    override fun onStart() {
        super.onStart()
        // Refetches on each start until a fetch completes, such as returning to the screen after a
        // network error.
        if (!agreementFetched) {
            fetchAgreement(orderId)
        }
    }

    internal fun goBack() {
        activity!!.finish()
    }

    internal fun hideProgressDialog() {
        if (mProgressDialog != null) if (mProgressDialog.isShowing()) mProgressDialog.dismiss()
    }


    /**
     * Shows a progress dialog, loads the agreement on the io scheduler and binds it on the main
     * thread. Money fields pass through toRupee, and the dialog is hidden in both onNext and
     * onError.
     */
    private fun fetchAgreement(orderId: String) {


        mProgressDialog = ProgressDialog(activity)
        UIUtils.showProgress("Fetching Agreement", mProgressDialog)

        mProductClient.getOrderAgreement(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<AgreementResponse>() {
                    override fun onComplete() {
                        agreementFetched = true
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.tag(TAG).e("ERROR: " + e.message)
                    }

                    override fun onNext(agreementResponse: AgreementResponse) {
                        hideProgressDialog()

                        // Expects the response to carry both the agreement model and its config.
                        agreementModel = agreementResponse.getAgreementModel()!!.orderAgrementConfig!!
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_orderId).text = agreementModel.orderId.toString()
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_productPrice).text = agreementModel.productPrice.toString().toRupee()
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_emiTenure).text = agreementModel.emiTenure
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_downPayment).text = agreementModel.downPayment.toString().toRupee()
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_monthlyEmi).text = agreementModel.monthlyEmi.toString().toRupee()
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_totalPlanPayment).text = agreementModel.totalPlanPayment.toString().toRupee()

                        val spannableString = SpannableString(agreementModel.aggrementMessage)

                        // Opens the lender's terms, falling back to a default page
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(textView: View) {
                                Timber.tag(TAG).d("Read terms clicked")
                                var lenderUrl: String
                                try {
                                    // A null lenderUrl makes the !! throw, which is caught so a
                                    // fixed default page opens instead.
                                    lenderUrl = agreementModel.lenderUrl!!
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    lenderUrl = "https://www.lender-terms.example/legal"
                                }
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(lenderUrl))
                                // Checks that some app can handle the view intent, so with no
                                // handler an error is logged instead of startActivity throwing.
                                if (intent.resolveActivity(activity!!.packageManager) != null) {
                                    activity!!.startActivity(intent)
                                } else {
                                    Timber.tag(TAG).e("No intent found to start activity")
                                }
                            }
                        }

                        val linkStart = agreementModel.aggrementMessage!!.indexOf("www.", ignoreCase = false)
                        if (linkStart >= 0) {
                            spannableString.setSpan(clickableSpan, linkStart, agreementModel.aggrementMessage!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_message1).setText(spannableString)
                        // Without LinkMovementMethod the ClickableSpan would not receive taps.
                        root.findViewById<TypefaceTextView>(R.id.orderAgreement_message1).movementMethod = LinkMovementMethod.getInstance()

                    }
                })
    }

    /**
     * Must be called before the fragment starts, because onStart fetches with orderId.
     */
    fun setValues(orderId: String) {
        this.orderId = orderId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_review_order, container, false)
        // A recreated instance may never get setValues, so the saved id fills orderId instead.
        savedInstanceState?.getString(KEY_ORDER_ID)?.let { orderId = it }

        // Injection has to happen before onStart, which uses mProductClient.
        App.appComponent!!.inject(this)

        // Stored in the companion, so it is shared by every instance and reassigned on each view
        // creation.
        RS_SIGN = activity!!.resources.getString(R.string.rs_sign)

        val typeface = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        val orderAgreementContinue = root.findViewById<TypefaceButton>(R.id.orderAgreement_accept)
        orderAgreementContinue.typeface = typeface

        App.allAnalytics!!.visitedScreen("Agreement Screen")
        root.findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.review_order)


        root.findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { goBack() }
        root.findViewById<TypefaceButton>(R.id.orderAgreement_accept).setOnClickListener { acceptAgreement() }

        return root
    }

    /**
     * Dismisses a still-showing dialog so it does not outlive the view.
     */
    override fun onDestroyView() {
        hideProgressDialog()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips saving when setValues was never called, because reading an unset lateinit throws.
        if (::orderId.isInitialized) {
            outState.putString(KEY_ORDER_ID, orderId)
        }
    }

    companion object {

        internal var TAG = "ReviewOrder"
        internal lateinit var RS_SIGN: String
        /**
         * Bundle key written by onSaveInstanceState and read back in onCreateView.
         */
        private const val KEY_ORDER_ID = "order_id"
    }
}
