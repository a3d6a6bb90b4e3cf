/*
 * Collects a cash loan amount, optionally prefilled from a GiftCardProduct parcelled in the
 * launching intent, and checks it before opening CashLoanEmiFragment. onCreate injects
 * dependencies, reads the intent and wires the buttons. On continue, selectEmi checks three things
 * in order: empty text, then a zero or unparseable amount, then an amount below
 * pm.neftApproveLimit. Each failure shows a snackbar and stops. An accepted amount is passed to
 * the new fragment as a string argument.
 */
package com.alvatia.NewLook.CashLoan

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.App
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.Order.giftCard.GiftCardProduct
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class CashLoanActivity : AppCompatActivity() {
    @Inject lateinit var pm: PreferencesManager

    private lateinit var product: GiftCardProduct

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_loan_)
        // Injection sets pm, which selectEmi reads on every continue click, so it must run before
        // any listener can fire.
        App.appComponent!!.inject(this)

        App.allAnalytics!!.visitedScreen("CASH LOAN SCREEN")

        val actionBarTitle = findViewById<TypefaceTextView>(R.id.actionbar_title)
        actionBarTitle.setText(getString(R.string.enter_amount))

        getProduct(intent)
        setListeners()
    }

    /**
     * With no extra or a null parcelable, product stays uninitialized; fillProductDetails is only
     * reached after the assignment, so it never reads an unset product.
     */
    private fun getProduct(intent: Intent?) {
        if (intent == null)
            return

        if (intent.hasExtra("BUNDLE_EXTRA")) {
            val bundleExtra = intent.getBundleExtra("BUNDLE_EXTRA")
            // The !! throws if the key exists but does not hold a Bundle.
            val parcelable = bundleExtra!!.getParcelable<GiftCardProduct>("EXTRA_PARCELABLE")

            if (parcelable != null) {
                product = parcelable
                fillProductDetails()
            }
        }
    }

    private fun fillProductDetails() {
        findViewById<TypefaceEditText>(R.id.amount).setText(product.productPrice.toString())
    }

    private fun setListeners() {
        findViewById<TypefaceButton>(R.id.continue_button).setOnClickListener { selectEmi() }
        findViewById<TypefaceTextView>(R.id.back_arrow).setOnClickListener { onBackPressed() }
    }

    override fun onRequestPermissionsResult( requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun selectEmi() {
        App.allAnalytics!!.buttonPressed("Continue button", "CASH LOAN SCREEN")
        val view = findViewById<TypefaceEditText>(R.id.amount)
        val str = view.text
        if (str.toString().isEmpty()) {
            onNoAmountFound()
            return
        }
        // The text is parsed as a float and truncated: "1500.75" gives 1500 and "0.5" gives 0.
        // Text like "abc" fails to parse and falls back to 0, so it is reported the same way as a
        // literal zero.
        val amount = str.toString().toFloatOrNull()?.toInt() ?: 0
        if (amount == 0) {
            inValidAmountZero()
            return
        }
        // An amount equal to the limit passes. A null limit makes the !! throw instead of
        // rejecting the amount.
        if (amount < pm.neftApproveLimit!!) {
            inValidAmountBelowMinimumValue()
            return
        }
        val fragment = CashLoanEmiFragment()
        val arguments = Bundle()
        // The amount is stored as a String, so the receiving fragment must read this key as a
        // string.
        arguments.putString("loan amount", amount.toString())
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack("").commit()
    }

    private fun inValidAmountBelowMinimumValue() {
        Utils.snackPeak(this, getString(R.string.please_enter_amount_greater_than_thousand))
    }

    private fun inValidAmountZero() {
        Utils.snackPeak(this, getString(R.string.please_enter_a_valid_amount))
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // If the first fragment in the manager is a RequestReceived and the back stack is not
        // empty, the whole activity closes instead of popping a single entry.
        if (fm.backStackEntryCount > 0 && fm.fragments[0] is RequestReceived)
            finish()
        else
            super.onBackPressed()
    }

    private fun onNoAmountFound() {
        Utils.snackPeak(this, getString(R.string.please_enter_loan_amount))
    }
}
