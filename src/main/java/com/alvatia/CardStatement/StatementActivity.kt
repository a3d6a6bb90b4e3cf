/*
 * Shows a card statement for the order id passed in the launching intent. onCreate injects
 * dependencies, builds the progress dialog and reads the order id. onResume then calls
 * fetchTransactions, which relies on all three. The fetch runs on an IO thread and delivers to the
 * main thread. A successful reply fills the list and the balance summary, and it stores a Loan
 * that the pay button hands to the payment screen. The refresh icon and the error snackbar's retry
 * run the same fetch. onDestroy disposes the pending subscriptions.
 */
package com.alvatia.CardStatement

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.annotation.Nullable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alvatia.App
import com.alvatia.CardStatement.adapters.StatementExpandableAdapter
import com.alvatia.CardStatement.model.NewStatement
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addTab
import com.alvatia.util.space
import com.alvatia.util.threeTimes
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class StatementActivity : AppCompatActivity() {

    /**
     * Set by App.appComponent in onCreate, before onResume first calls fetchTransactions.
     */
    @Inject lateinit var mProductClient: UserClient
    @Inject lateinit var pm: PreferencesManager


    internal lateinit var mProgressDialog: Dialog
    internal lateinit var mActivity: Activity
    internal lateinit var adapter: StatementExpandableAdapter
    internal lateinit var orderId: String
    /**
     * Stays null until a reply arrives whose maximum amount to pay is above zero.
     */
    var loan: Loan? = null
    /**
     * Collects every fetch subscription so that onDestroy can dispose them all and stop callbacks
     * from touching views afterwards.
     */
    private val disposables = CompositeDisposable()

    @Nullable
    internal fun payCardDue() {
        // Sends the current loan and the LOAN tag, so the payment screen knows it is paying a card
        // due.
        val `in` = Intent(mActivity, SingleOrderPaymentActivity::class.java)
        `in`.putExtra(SingleOrderPaymentActivity.DATA, loan)
        `in`.putExtra(SingleOrderPaymentActivity.TAG, SingleOrderPaymentActivity.LOAN)
        startActivity(`in`)

        App.allAnalytics!!.logEvent(AllAnalytics.PAY_CARD_DUE)
    }

    override fun onResume() {
        super.onResume()
        mActivity = this
        // Runs on every resume, so coming back from the payment screen reloads the statement.
        fetchTransactions()
    }

    override fun onDestroy() {
        // Disposes the subscriptions before super.onDestroy, so no reply updates views of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement)
        App.appComponent!!.inject(this)
        mActivity = this
        App.allAnalytics!!.visitedScreen("Statement Activity")

        // Built here because fetchTransactions, first reached from onResume, shows this dialog.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // Parsed with Integer.parseInt when a Loan is built. A non-numeric id therefore fails
        // inside the try below and leaves the due date as "-".
        orderId = intent.getStringExtra("order_id")

        val back = findViewById<TypefaceTextView>(R.id.creditCardToolbar_title)
        back.text = getString(R.string.card_statement)
        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener { v -> onBackPressed() }
        findViewById<TypefaceButton>(R.id.card_pay_button).setOnClickListener { v -> payCardDue() }
        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener { onBackPressed() }

        onClicks()

    }

    internal fun hideProgressDialog() {
        if (mProgressDialog != null) {
            // Dismisses only a showing dialog, so calling this from both onNext and onError is
            // harmless.
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }


    private fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        // Not cancelable, so the user cannot close it while the request runs; onNext or onError
        // hides it.
        mProgressDialog.setCancelable(false)
    }

    internal fun fetchTransactions() {
        showProgressDialog()

        // Each call adds a new subscription. Results are observed on the main thread because the
        // callbacks update views.
        disposables.add(mProductClient.getCardStatementNew(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<NewStatement>() {
                    override fun onNext(newStatement: NewStatement) {
                        hideProgressDialog()
                        // A result other than "success" or "error" changes nothing on screen.
                        if (newStatement.result == "success") {
                            // An empty statement hides the list and the pay button and shows the
                            // no-transactions text instead.
                            if (newStatement.statement!!.isEmpty()) {
                                findViewById<RecyclerView>(R.id.statement).visibility = View.GONE
                                findViewById<TypefaceTextView>(R.id.no_transactions).visibility = View.VISIBLE
                                findViewById<TypefaceButton>(R.id.card_pay_button).visibility = View.GONE
                            } else {

                                findViewById<TypefaceTextView>(R.id.no_transactions).visibility = View.GONE
                                // The adapter is rebuilt on every fetch, so a refresh replaces the
                                // list rather than appending to it.
                                adapter = StatementExpandableAdapter(mActivity, newStatement.statement!!)
                                findViewById<RecyclerView>(R.id.statement).adapter = adapter
                                findViewById<RecyclerView>(R.id.statement).layoutManager = LinearLayoutManager(mActivity)
                                // Builds the card label by chaining addTab, threeTimes and space
                                // on the smart_card and four_asterisks strings, ending with
                                // pm.cardLastFourDigits.
                                findViewById<TypefaceTextView>(R.id.card_number).text = getString(R.string.smart_card).addTab(getString(R.string.four_asterisks).threeTimes()).space(pm.cardLastFourDigits)
                                // Shows the current date, not a date taken from the reply.
                                findViewById<TypefaceTextView>(R.id.statement_date).text = Utils.getCurrentDate()

                                // Any null field or failed parse in this block jumps to the catch.
                                // Texts already set stay, and the due date becomes "-". For
                                // example, a null dueDate leaves balance and minimum payment
                                // filled.
                                try {
                                    findViewById<TypefaceTextView>(R.id.balance).text = newStatement.minMaxValues!!.maxAmountToPay.toString().toRupee()
                                    findViewById<TypefaceTextView>(R.id.min_payment).text = newStatement.minMaxValues!!.minAmountToPay.toString().toRupee()
                                    // For example, a maximum of 0 hides the due date row and the
                                    // pay button, and loan stays as it was.
                                    if (newStatement.minMaxValues!!.maxAmountToPay!! > 0) {
                                        loan = Loan(newStatement.minMaxValues!!.minAmountToPay!!.toDouble(), newStatement.minMaxValues!!.maxAmountToPay!!.toDouble(), Integer.parseInt(orderId))
                                        findViewById<TypefaceTextView>(R.id.due_date).text = Utils.getFormattedDate(newStatement.minMaxValues!!.dueDate!!, 3)
                                    } else {
                                        findViewById<LinearLayout>(R.id.due_date_layout).visibility = View.GONE
                                        findViewById<TypefaceButton>(R.id.card_pay_button).visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    findViewById<TypefaceTextView>(R.id.due_date).text = "-"
                                    e.printStackTrace()
                                }
                            }
                        } else if (newStatement.result.equals("error")) {
                            Utils.snackPeak(mActivity, newStatement.message!!)
                        }
                    }

                    // Network or stream failure: the dialog is hidden and the error logged. Retry
                    // calls fetchTransactions again, which shows the dialog and adds a fresh
                    // subscription.
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.tag(TAG).e(e, "ERROR: %s", e.message)
                        Utils.showSnackbarActionable(mActivity, getString(R.string.network_error), getString(R.string.retry),
                                { fetchTransactions() })
                    }

                    // Nothing to do here, because onNext already hid the dialog.
                    override fun onComplete() {
                    }
                }))
    }

    fun onClicks() {
        // Refreshing reruns the full fetch, including the progress dialog and the rebuilt adapter.
        findViewById<ImageView>(R.id.refresh_statement).setOnClickListener { fetchTransactions() }
    }

    companion object {
        /**
         * Tag passed to Timber when a fetch error is logged.
         */
        const val TAG = "StatementActivity"
    }
}
