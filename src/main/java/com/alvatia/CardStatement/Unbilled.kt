/*
 * Shows the unbilled card statement for one order. Each time the screen resumes it asks the
 * injected client for the statement, shows a progress dialog while waiting, then fills the list,
 * card number, date, due date and balance from the reply. onCreate must run first, because it
 * injects dependencies, creates the dialog and reads the order id that fetchTransactions sends.
 * Every request is held in one shared CompositeDisposable, which is disposed in onDestroy. The
 * refresh button and the retry snackbar both call the same fetch again.
 */
package com.alvatia.CardStatement

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alvatia.App
import com.alvatia.CardStatement.UnbilledModel.UnbilledStatement
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addTab
import com.alvatia.util.space
import com.alvatia.util.threeTimes
import com.alvatia.util.toRupee

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_unbilled.*

import timber.log.Timber

class Unbilled : AppCompatActivity() {

    internal lateinit var mActivity: Activity

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: UserClient

    internal lateinit var adapter: UnbilledAdapter

    internal lateinit var orderId: String

    internal lateinit var mProgressDialog: Dialog

    /**
     * Set only when the statement's max amount to pay is above zero, so reading it in any other
     * case throws.
     */
    internal lateinit var loan: Loan

    private val disposables = CompositeDisposable()

    /**
     * Fetching here instead of in onCreate reloads the statement every time the screen comes back
     * to the foreground. orderId is already set by then.
     */
    override fun onResume() {
        super.onResume()
        fetchTransactions()
    }

    override fun onDestroy() {
        // Disposing before super stops pending requests from delivering results to a destroyed
        // activity's views.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unbilled)

        App.appComponent!!.inject(this)

        mActivity = this
        App.allAnalytics!!.visitedScreen("Statement Activity")
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // The order id is required. fetchTransactions sends it as a String, and it is later parsed
        // as an Int for the loan.
        orderId = intent.getStringExtra("order_id")

        creditCardToolbar_title.text = getString(R.string.card_statement)
        creditCard_back_arrow.setOnClickListener { onBackPressed() }

        onClicks()
    }

    internal fun hideProgressDialog() {
        // Because of this check, onNext, onComplete and onError can each call this method in turn,
        // even after the dialog is gone.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        mProgressDialog.setCancelable(false)
    }

    internal fun fetchTransactions(){
        showProgressDialog()
        disposables.add(mProductClient.getUnbilledStatement(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UnbilledStatement>(){
                    override fun onComplete() {
                        hideProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.tag(TAG).e("ERROR: "+e.message)
                        // The retry action starts a fresh request, which is added to the same
                        // disposables.
                        Utils.showSnackbarActionable(mActivity,getString(R.string.network_error), getString(R.string.retry)) {
                            fetchTransactions()
                        }
                    }

                    override fun onNext(newStatement: UnbilledStatement) {
                        // The dialog closes as soon as data arrives. If the result is not
                        // "success", nothing else on screen changes.
                        hideProgressDialog()
                        if (newStatement.result == "success"){
                            // If unbilled amount is 0 ,then Activity shows no transactions.
                            if (newStatement.unbilledCardTxnsData!!.unbilledAmount == 0.0){
                                statement_unbilled.visibility = View.GONE
                                no_transactions_unbilled.visibility = View.VISIBLE
                            } else {
                                no_transactions_unbilled.visibility = View.GONE
                                adapter = UnbilledAdapter(newStatement.unbilledCardTxnsData!!.unbilledCardTxns!!,mActivity)
                                statement_unbilled.adapter = adapter
                                statement_unbilled.layoutManager = LinearLayoutManager(mActivity)

                                // Builds the masked label from the smartcard text, then a tab,
                                // then the four-asterisk string repeated by threeTimes, then a
                                // space and the stored last four digits.
                                card_number_unbilled.text = getString(R.string.smartcard).addTab(getString(R.string.four_asterisks).threeTimes()).space(pm.cardLastFourDigits)

                                statement_date_unbilled.text = Utils.getCurrentDate()

                                // Any exception in this block, for example from one of the !!
                                // unwraps, only sets the due date to "-". The balance line below
                                // still runs.
                                try{
                                    if (newStatement.minMaxValues!!.maxAmountToPay!! > 0){
                                        // orderId.toInt() throws for a non-numeric id, which lands
                                        // in the catch and leaves loan unset.
                                        val altered = Loan(newStatement.minMaxValues!!.minAmountToPay!!.toDouble(),
                                                newStatement.minMaxValues!!.maxAmountToPay!!.toDouble(),
                                                orderId.toInt())

                                        loan = altered

                                        due_date_unbilled.text = Utils.getFormattedDate(newStatement.minMaxValues!!.dueDate!!,3)
                                    } else {
                                        // When there is no positive max amount, the whole due-date
                                        // row is hidden rather than showing "-".
                                        due_date_layout_unbilled.visibility = View.GONE
                                    }
                                } catch (e: Exception){
                                    due_date_unbilled.text = "-"
                                    e.printStackTrace()
                                }

                                // The raw double is turned into text before toRupee, so 1500.0
                                // becomes "1500.0" first.
                                balance_unbilled.text = newStatement.unbilledCardTxnsData!!.unbilledAmount.toString().toRupee()
                            }
                        }
                    }
                }))
    }

    /**
     * Click listener for Refreshing the activity
     */

    fun onClicks() {

        refresh_statement_unbilled.setOnClickListener { fetchTransactions() }
    }

    companion object {
        const val TAG = "UnBilledActivity"
    }

}
