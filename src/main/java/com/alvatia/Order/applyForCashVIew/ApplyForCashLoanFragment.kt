/*
 * Shows a screen offering a cash loan for a gift card product passed in through the fragment
 * arguments. onCreateView inflates the layout, logs the screen visit, reads the product, wires the
 * buttons and fills in the product's name and price. When no arguments arrive, product stays
 * uninitialized, so each use checks isInitialized first. Continue forwards the product to
 * CashLoanActivity and closes the host activity, or shows a snackbar error when there is no
 * product.
 */
package com.alvatia.Order.applyForCashVIew

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvatia.App
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.Order.giftCard.GiftCardProduct
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

class ApplyForCashLoanFragment : Fragment() {

    private lateinit var root: View
    lateinit var product: GiftCardProduct

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        root = inflater.inflate(R.layout.apply_for_cash_loan_fragment,container,false)
        App.allAnalytics!!.visitedScreen("APPLY_FOR_CASH_LOAN_SCREEN")
        setListeners()
        getProduct(arguments)
        setListeners()
        initViews()
        fillProductDetails()

        return root
    }

    /**
     * Without a product, the name and price views keep their layout text, and the price appears in
     * its plain toString form.
     */
    private fun fillProductDetails() {
        if(this::product.isInitialized){
            root.findViewById<TypefaceTextView>(R.id.productName).text = product.productName
            root.findViewById<TypefaceTextView>(R.id.productPrice).text = product.productPrice.toString()
        }

    }

    /**
     * The product is read under "EXTRA_PARCELABLE". With null arguments this does nothing and
     * leaves product unset.
     */
    private fun getProduct(arguments: Bundle?) {
        if(arguments!=null){
            product = arguments.getParcelable<Parcelable>("EXTRA_PARCELABLE")!! as GiftCardProduct
        }
    }

    private fun initViews() {
        root.findViewById<TypefaceTextView>(R.id.orderDetails).text = getString(R.string.apply_for_cash_loan_text)
    }

    private fun setListeners() {
        root.findViewById<TypefaceButton>(R.id.continueButton).setOnClickListener {
           App.allAnalytics!!.buttonPressed("Continue button", "APPLY_FOR_CASH_LOAN_SCREEN")
            if(this::product.isInitialized){
                // The product is put in a Bundle under "EXTRA_PARCELABLE", and that Bundle goes
                // into the intent under "BUNDLE_EXTRA", so the receiver finds it two levels deep.
                // Finishing the host activity afterwards means Back from the loan screen does not
                // return here.
                val intent = Intent(activity, CashLoanActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_PARCELABLE", product)
                intent.putExtra("BUNDLE_EXTRA", bundle)
                startActivity(intent)
                activity!!.finish()
            }
            else
                Utils.snackPeak(activity, getString(R.string.error_fetching_product_details))
        }

        // The back button hands off to the host activity's own back handling.
        root.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            activity!!.onBackPressed()
        }
    }
}
