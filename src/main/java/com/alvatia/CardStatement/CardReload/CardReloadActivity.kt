/*
 * Lets the user request a card reload for an amount typed into a text field. onCreate injects the
 * client and preferences, builds a progress dialog, and wires the submit and back buttons. Submit
 * parses the text and either shows a limit message or calls requestReload. requestReload posts the
 * amount through ProductClient on an IO thread and handles the reply on the main thread. On
 * success it sets a preference flag and closes the screen. On an error reply or a failure it shows
 * a message.
 */
package com.alvatia.CardStatement.CardReload

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_card_reload2.*

import javax.inject.Inject

class CardReloadActivity : AppCompatActivity() {
    @Inject
    lateinit var mProductClient: ProductClient
    private var mProgressDialog: Dialog? = null
    internal lateinit var mActivity: Activity
    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_reload2)
        mActivity = this
        // Fills the injected lateinit fields mProductClient and pm; requestReload reads both, so
        // this must run before any click can reach it.
        App.appComponent!!.inject(this)
        // Built once and reused for every request; hideProgressDialog dismisses this same
        // instance.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        this.item_name.text = getString(R.string.reload_card)
        cardReload_submit.setOnClickListener {
            val amount = cardReload_amountEditText.text.toString()
            //check if the reall amount is greater than 10000 or not
            val value = amount.toIntOrNull() ?: return@setOnClickListener
            // The bound is inclusive: 10000 is sent, 10001 shows the limit message.
            if (value > 10000){
                Utils.snackPeak(mActivity, getString(R.string.amount_should_be_less_than_10000))
            } else {
                // Sends the raw text rather than the parsed Int, so "0500" goes out as "0500".
                requestReload(amount)
            }
        }
        action_image.setOnClickListener {
           finish()
        }
    }

    private fun requestReload(amount: String) {
        val hashMap = HashMap<String, Any>()
        // The request body has the single key "load_requested", with the amount as a string.
        hashMap.put("load_requested", amount)
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.requesting))
        // The work runs on the IO scheduler and results come back on the main thread, so the
        // callbacks can update views and the dialog.
        mProductClient.cardReloadRequest(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>(){
                    override fun onComplete() {

                    }

                    override fun onNext(t: GenericResponseModel) {
                        if (t.result.equals("success")){
                            // Records in preferences that a reload request was accepted, before
                            // the dialog is hidden and the screen finishes.
                            pm.setIsCardReloadRequest(true)
                            hideProgressDialog()
                            finish()

                        } else if (t.result.equals("error")){
                            hideProgressDialog()
                            Utils.snackPeak(mActivity, t.message!!)
                        }
                    }

                    // On a network or parsing failure the dialog is hidden and the screen closed.
                    // The message falls back to the throwable's string when it has none.
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        finish()
                        Utils.snackPeak(mActivity, e.message ?: e.toString())
                    }

                })


    }

    /**
     * Checks for null and for isShowing, so it can be called from any callback whether or not the
     * dialog is up.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }
}
