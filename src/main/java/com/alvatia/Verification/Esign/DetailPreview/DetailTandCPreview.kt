/*
 * Shows the terms page in a web view and enables the continue button only while the checkbox is
 * ticked. After the app's permissions are granted, it posts an acceptance request. While the
 * reply's url is empty, it polls again every 10 seconds with the returned job id. A reply with a
 * url stores the document details in preferences and opens the next activity. The retry handler
 * and the disposable set are shared by every request, and onDestroyView clears both. onCreateView
 * must run first, since it injects the clients and sets root and mActivty, which the other methods
 * read.
 */
package com.alvatia.Verification.Esign.DetailPreview

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.IvrCall.ContactListActivity
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.Webview.AdvancedWebView
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class DetailTandCPreview : Fragment() {

    @Inject
    lateinit var mProductClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager

    lateinit var root: View
    lateinit var mProgressDialog: Dialog
    /**
     * onRequestPermissionsResult acts only when the result carries this code; results with any
     * other code are ignored.
     */
    private val PERMISSION_REQUEST_CODE = 23
    lateinit var mActivty: Activity
    /**
     * Assigned only inside the retry runnable just before it is passed to accept; reading it
     * before the first retry would throw, as it is lateinit.
     */
    lateinit var jobId: String
    /**
     * Holds the delayed polling runnables so that onDestroyView can cancel any that are still
     * pending.
     */
    private val retryHandler = Handler()
    /**
     * Collects every accept subscription, including those made by retries, so onDestroyView can
     * drop them in one call.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.t_and_c_preview_fragment, container, false)
        App.appComponent!!.inject(this)
        mActivty = activity!!
        mProgressDialog = Dialog(mActivty, R.style.progress_dialog)
        App.allAnalytics!!.visitedScreen(AllAnalytics.DETAIL_PREVIEW_TANDC_FRAGMENT)
        root.findViewById<AdvancedWebView>(R.id.tandc_webview).settings.javaScriptEnabled = true
        root.findViewById<AdvancedWebView>(R.id.tandc_webview).settings.builtInZoomControls = true
        root.findViewById<AdvancedWebView>(R.id.tandc_webview).settings.displayZoomControls = false
        root.findViewById<AdvancedWebView>(R.id.tandc_webview).setWebViewClient(WebViewClient())
        root.findViewById<AdvancedWebView>(R.id.tandc_webview).loadUrl(pm.userAgreementUrl)

        if (root.findViewById<CheckBox>(R.id.checkBox).isChecked) {
            root.findViewById<TypefaceButton>(R.id.detailTandC_continue).visibility = View.GONE
            root.findViewById<TypefaceButton>(R.id.detailTandC_continueDisable).visibility = View.VISIBLE
        }

        Log.e("DetailTandCPreview", "" + root.findViewById<AdvancedWebView>(R.id.tandc_webview).height.toLong())

        onClicks()
        return root
    }

    fun onClicks() {
        // Keeps exactly one of the two continue buttons visible: the active one while checked, the
        // disabled one while unchecked.
        root.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                App.allAnalytics!!.logEvent(AllAnalytics.TANDC_ACCEPT_CHECK_BOX)
                root.findViewById<TypefaceButton>(R.id.detailTandC_continue).visibility = View.VISIBLE
                root.findViewById<TypefaceButton>(R.id.detailTandC_continueDisable).visibility = View.GONE
            } else {
                root.findViewById<TypefaceButton>(R.id.detailTandC_continue).visibility = View.GONE
                root.findViewById<TypefaceButton>(R.id.detailTandC_continueDisable).visibility = View.VISIBLE
            }
        }

        root.findViewById<ImageView>(R.id.detailTandC_back).setOnClickListener {
            (activity as EsignActivity).gotoDocPreview()
        }

        // The checkbox is checked again here because onRequestPermissionsResult calls performClick
        // on this button directly. Without permissions, the user is prompted and the flow resumes
        // from the permission result. With them, accept("") starts a fresh request that has no job
        // id.
        root.findViewById<TypefaceButton>(R.id.detailTandC_continue).setOnClickListener {

            if (root.findViewById<CheckBox>(R.id.checkBox).isChecked) {
                App.allAnalytics!!.logEvent(AllAnalytics.TANDC_ACCEPT_NEXT)
                if (!PermissionsManager.haveAppWisePermissions(activity!!)) {
                    PermissionsManager.requestPermission(activity!!)
                } else {
                    Utils.initializeAppwise(activity!!)
                    accept("")
                }
            } else {
                Utils.snackPeak(mActivty, getString(R.string.you_have_not_agreed_to_terms))
            }
        }
    }


    /**
     * On grant, the continue button is clicked programmatically, so the checkbox check and the
     * accept path run again unchanged. On denial, a snackbar is shown, and on Android M or later a
     * dialog offers to request the permissions again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {

                if (PermissionsManager.haveAppWisePermissions(activity!!)) {
                    root.findViewById<TypefaceButton>(R.id.detailTandC_continue).performClick()
                } else {
                    Utils.snackPeak(activity!!, getString(R.string.permission_denied))
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showMessageOKCancel(getString(R.string.permission_message),
                                DialogInterface.OnClickListener { _, _ ->
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        PermissionsManager.requestPermission(activity!!)
                                    }
                                })
                    }

                }
            }
        }
    }

    /**
     * The cancel button has no listener, so it only closes the dialog and leaves the user on this
     * screen.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity!!)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show()
    }

    /**
     * An empty tag selects the call without a job id, and any other tag is sent as the job id; a
     * null tag throws at the !! call. For example, accept("") gets a reply with url "" and job id
     * J, and ten seconds later accept(J) runs.
     */
    fun accept(tag: String?) {
        val mTcFunction: Observable<ProfileAcceptResponse> = if (tag == "") {
            mProductClient.accept()
        } else {
            mProductClient.accept(tag!!)
        }

        // The progress layout is hidden only on the error paths below; on success the activity is
        // finished instead.
        showDocProgress()
        // The request runs on a new thread, but results are observed on the main thread because
        // every callback touches views or starts activities.
        disposables.add(mTcFunction.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ProfileAcceptResponse>() {

                    override fun onNext(profileAcceptResponse: ProfileAcceptResponse) {
                        hideProgressDialog()

                        // Only "success" and "error" are handled; any other result string changes
                        // nothing, and the progress layout stays visible.
                        if (profileAcceptResponse.result == "success") {
                            App.allAnalytics!!.logEvent(AllAnalytics.TANDC_ACCEPT_SUCCESS)

                            if (profileAcceptResponse.data!!.url == "") {

                                // Document not ready yet: retry with the returned job id after a delay
                                // While the returned url is empty, the same request is repeated
                                // with the returned job id every 10000 ms (10 s). This repeats
                                // until a response carries a non-empty url or the request fails.
                                retryHandler.postDelayed(object : Runnable {

                                    override fun run() {
                                        // Uses the job id from the reply that scheduled this
                                        // retry, so each poll carries the most recent id.
                                        jobId = profileAcceptResponse.data!!.jobId
                                        accept(jobId)
                                    }
                                }, 10000)
                            } else {
                                val url = profileAcceptResponse.data!!.url
                                val docId = profileAcceptResponse.data!!.docId
                                hideProgressDialog()
                                // The step number, document url and document id are all written to
                                // preferences before the next activity starts.
                                pm.verificationStep = 4
                                pm.setDocPdf(url)
                                pm.pdfDocId = docId
                                try {
                                    // Contact references that are not yet complete send the user
                                    // to the contact list first; otherwise the flow goes straight
                                    // to the e-sign activity. Finishing the host activity removes
                                    // this screen from the back stack.
                                    if (!pm.contactRefComplete) {

                                        startActivity(Intent(mActivty, ContactListActivity::class.java))
                                    } else {
                                        startActivity(Intent(mActivty, LeegalityEsignActivity::class.java))
                                    }

                                    mActivty.finish()
                                } catch (e: Exception) {
                                    // getString needs the fragment to be attached, so the error is
                                    // logged only while isAdded is true.
                                    if(isAdded) {
                                        Crashlytics.logException(Exception(getString(R.string.t_and_c_error)))
                                    }
                                }

                            }

                        } else if (profileAcceptResponse.result == "error") {
                            App.allAnalytics!!.logEvent(AllAnalytics.TANDC_ACCEPT_ERROR)
                            // Hides the progress layout and shows the server's message, or an
                            // empty snackbar text when the message is null.
                            root.findViewById<LinearLayout>(R.id.progress_layout).visibility = View.GONE

                            Utils.snackPeak(mActivty, profileAcceptResponse.message?:"")

                        }
                    }

                    // No retry is posted here, so a failed request also ends any polling sequence.
                    override fun onError(e: Throwable) {
                        App.allAnalytics!!.logEvent(AllAnalytics.TANDC_ACCEPT_ERROR)
                        root.findViewById<LinearLayout>(R.id.progress_layout).visibility = View.GONE
                        Utils.snackPeak(activity, getString(R.string.something_went_wrong))


                    }

                    // Nothing is done on completion, because every reply is fully handled in
                    // onNext.
                    override fun onComplete() {
                    }

                }))
    }

    /**
     * Dismisses the dialog only if it is showing; calling this while it is hidden does nothing.
     */
    internal fun hideProgressDialog() {

        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun showDocProgress() {

        val ll = root.findViewById<LinearLayout>(R.id.progress_layout)
        ll.visibility = View.VISIBLE

    }

    override fun onDestroyView() {
        // Pending retries are removed before the disposables are cleared.
        // CompositeDisposable.clear still accepts new additions, so a queued poll left to run
        // would start a new request against the destroyed view.
        retryHandler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.onDestroyView()
    }

}
