/*
 * Shows the steps of a card reload request as a list and lets the user cancel the request.
 * onCreate injects the clients, builds one progress dialog and fetches the status. onResume
 * fetches it again, so each return to the screen refreshes the list. Both requests run on the io
 * scheduler and deliver on the main thread. They share the dialog and one CompositeDisposable,
 * which onDestroy disposes. A successful cancel closes the screen, while an error result keeps it
 * open with the server's message.
 */
package com.alvatia.SmartCard.CardReload

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ReloadStatusActivity : AppCompatActivity() {

    lateinit var mActivity: Activity
    private lateinit var mProgressDialog: Dialog
    /**
     * Holds both the status and cancel subscriptions, so disposing it once in onDestroy stops
     * every pending callback from touching views after the activity is gone.
     */
    private val mDisposables = CompositeDisposable()
    @Inject
    lateinit var uClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reload_status)
        // Injection has to come before getCardReloadStatus below, because that call reads uClient.
        App.appComponent!!.inject(this)
        mActivity = this@ReloadStatusActivity
        // The status and cancel requests both show and hide this same dialog.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        App.allAnalytics!!.visitedScreen("Card Reload Status screen")

        setData()
        onClicks()
        getCardReloadStatus()
    }

    fun setData() {
        val item_name = findViewById<TypefaceTextView>(R.id.item_name)
        item_name.text = getString(R.string.reload_status)
    }

    fun onClicks() {
        findViewById<TypefaceButton>(R.id.cancelReloadRequest).setOnClickListener { _cancelReloadRequest() }
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { finish() }
    }

    /**
     * Each call shows the dialog and adds a new subscription to mDisposables. The snackbar's retry
     * action calls this method again.
     */
    fun getCardReloadStatus() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.requesting))
        mDisposables.add(uClient.getCardReloadStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CardReloadStatusResponse>() {
                    override fun onComplete() {
                        Timber.d("Get app config onComplete")
                    }

                    // On a network or parse failure the dialog is hidden and the user is offered a
                    // retry.
                    override fun onError(e: Throwable) {
                        Utils.showSnackbarActionable(
                                mActivity,
                                getString(R.string.unable_to_load_card_status),
                                getString(R.string.retry)
                        ) { getCardReloadStatus() }
                        hideProgressDialog()
                    }

                    override fun onNext(startup: CardReloadStatusResponse) {
                        hideProgressDialog()
                        // A result that is neither "success" nor "error" only hides the dialog and
                        // leaves the list as it was.
                        if (startup.result == "success") {
                            findViewById<RecyclerView>(R.id.reloadStatus_recyclerView).layoutManager =
                                    LinearLayoutManager(mActivity)
                            // status!! throws if a "success" response carries no status list.
                            findViewById<RecyclerView>(R.id.reloadStatus_recyclerView).adapter =
                                    ReloadStatusAdapter(mActivity, startup.status!!)

                            // Hide the cancel button once a disbursement or rejection step is completed
                            for(i in 0 until startup.status!!.size) {
                                // Matching is by substring. A step of type "disburse_amount" with
                                // status "completed" hides the button, and so does a completed
                                // step whose type contains "disbursed" or "old_user_rejects". The
                                // loop only ever sets GONE, so once the button is hidden, later
                                // refreshes on this screen never show it again.
                                if(startup.status!!.get(i).type!!.contains("disburse_amount")) {
                                    if(startup.status!!.get(i).status == "completed") {
                                        findViewById<TypefaceButton>(R.id.cancelReloadRequest).visibility = View.GONE
                                    }
                                }
                                if(startup.status!!.get(i).type!!.contains("disbursed")) {
                                    if(startup.status!!.get(i).status == "completed") {
                                        findViewById<TypefaceButton>(R.id.cancelReloadRequest).visibility = View.GONE
                                    }
                                }
                                if(startup.status!!.get(i).type!!.contains("old_user_rejects")) {
                                    if(startup.status!!.get(i).status == "completed") {
                                        findViewById<TypefaceButton>(R.id.cancelReloadRequest).visibility = View.GONE
                                    }
                                }
                            }

                        }else if(startup.result == "error"){
                            Utils.showSnackbarActionable(
                                    mActivity,
                                    getString(R.string.unable_to_load_card_status),
                                    getString(R.string.retry)
                            ) { getCardReloadStatus() }
                        }
                    }
                }))
    }

    /**
     * The isShowing check lets this run more than once, as from onError and then onDestroy,
     * without dismissing a dialog that is already closed.
     */
    fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        getCardReloadStatus()
    }

    override fun onDestroy() {
        // Disposing first keeps late results from calling hideProgressDialog or finish during
        // teardown.
        mDisposables.dispose()
        hideProgressDialog()
        super.onDestroy()
    }

    /**
     * Reuses the shared dialog. A "success" result and a thrown error both finish the activity,
     * while an "error" result keeps the screen open.
     */
    private fun _cancelReloadRequest() {

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.requesting))

        mDisposables.add(mProductClient.cancelReloadRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<GenericResponseModel>() {
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        finish()
                        // finish() only requests closing, so the snackbar is still raised on this
                        // activity's window.
                        Utils.snackPeak(mActivity, e.message ?: e.toString())
                    }

                    override fun onNext(genericResponse: GenericResponseModel) {
                        if (genericResponse.result == "success") {
                            hideProgressDialog()
                            finish()
                        }else if (genericResponse.result == "error") {
                            hideProgressDialog()
                            // message!! throws if an "error" response has no message.
                            Utils.snackPeak(mActivity, genericResponse.message!!)
                        }
                    }

                    override fun onComplete() {

                    }
                }))

    }
}
