/*
 * Greets the user with the stored full name, then fetches the BA application status on a
 * background thread and shows it on the main thread. Dependencies must be injected before pm or
 * mProductClient is used, and the progress dialog must exist before getBAStatus shows it. A reply
 * that is not a success marks the user as BA-rejected in preferences. onDestroy disposes the
 * pending request and dismisses the dialog.
 */
package com.alvatia.BA.Status

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.App
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bastatus.*

class BAStatusActivity : AppCompatActivity() {

    @Inject
    lateinit var pm: PreferencesManager
    private var mProgressDialog: Dialog? = null
    @Inject
    lateinit var mProductClient: UserClient
    lateinit var mActivty: Activity
    private var mDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposing stops the observer from updating views or preferences after the activity is
        // gone.
        mDisposable?.dispose()
        mProgressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bastatus)
        // This must run before pm or mProductClient is read, because both are lateinit and throw
        // until injected.
        App.appComponent!!.inject(this)

        mActivty = this

        baStatus_nameTitle.text = space(getString(R.string.hey)) + pm.fullname


        // The dialog is only built here; getBAStatus shows it, and each branch of the observer
        // hides it.
        mProgressDialog = Dialog(mActivty, R.style.progress_dialog)

        getBAStatus()

    }

    private fun getBAStatus() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mDisposable = mProductClient.getBaApplicationStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BAStatusResponse>() {
                    override fun onError(e: Throwable) {
                        // A network or parsing error only shows a message and hides the dialog,
                        // and it leaves the rejection flag unchanged.
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))

                        mProgressDialog!!.hide()
                    }

                    override fun onNext(baStatusResponse: BAStatusResponse) {
                        // Only the exact string "success" shows the status; any other result, such
                        // as "failure", takes the rejection branch.
                        if (baStatusResponse.result == "success") {
                            baStatus_status.text = baStatusResponse.status
                            mProgressDialog!!.hide()
                        } else {
                            // This is saved to preferences, so it persists after the activity
                            // closes.
                            pm.isBaRejected=true
                            Utils.snackPeak(mActivty, getString(R.string.no_status_available))

                            mProgressDialog!!.hide()
                        }

                    }

                    override fun onComplete() {

                    }
                })
    }


}
