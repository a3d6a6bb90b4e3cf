/*
 * Creates a payment through the injected UserClient and, when the server answers success, starts
 * the gateway flow with the first payment request's options, id and key. State lives in the
 * companion: getInstance must run first to set the Activity and the progress dialog that
 * createNewPayment shows. The request runs on an io thread and results arrive on the main thread.
 */
package com.alvatia.PaymentUtils

import android.app.Activity
import android.app.Dialog
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentModel
import com.alvatia.App
import com.alvatia.NewOrder.PaymentSelection.PaymentUtilsClient
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PaymentUtils {

    @Inject lateinit var mProductClient: UserClient

    fun init() {
        App.appComponent!!.inject(this)
    }

    fun createNewPayment(queries: Map<String, Any>) {
        // Injection happens here, on every call, rather than at construction, so mProductClient is
        // unset until the first call.
        init()
        UIUtils.rcProgressDialog(mProgressDialog, mContext!!.getString(R.string.loading))
        mProductClient.createNewPayment(queries)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<PaymentModel>() {
                // The dialog closes here or in onError, never in onNext, so it stays up while the
                // payment flow starts.
                override fun onComplete() {
                    hideProgressDialog()
                }

                override fun onNext(paymentModel: PaymentModel) {
                    // The comparison is case-sensitive; a null result or any other value matches
                    // neither branch, so nothing is shown.
                    if (paymentModel.result.equals("success")) {
                        paymentModel.paymentRequest!![0].paymentRequestAmount
                        PaymentUtilsClient.startPayment(
                            mContext,
                            paymentModel.paymentRequest!![0].paymentGatewayOptions!!,
                            paymentModel.paymentRequest!![0].paymentRequestId,
                            paymentModel.paymentRequest!![0].apiKey
                        )

                    } else if (paymentModel.result.equals("error", false)) {
                        Utils.Companion.snackPeak(mContext, paymentModel.message!!)
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    Utils.snackPeak(mContext, mContext!!.getString(R.string.something_went_wrong))
                }
            })
    }

    private fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    companion object {

        private var paymentUtils: PaymentUtils? = null
        private var mProgressDialog: Dialog? = null
        private var mContext: Activity? = null

        /**
         * The same PaymentUtils is reused, but each call replaces the stored Activity and builds a
         * new dialog, so the latest caller's context is used.
         */
        fun getInstance(context: Activity): PaymentUtils {
            mContext = context
            if (paymentUtils == null) {
                paymentUtils = PaymentUtils()
            }
            mProgressDialog = Dialog(mContext!!, R.style.progress_dialog)
            return paymentUtils as PaymentUtils
        }

    }
}
