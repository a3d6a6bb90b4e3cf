/*
 * Collects college fee loan details from a form, validates them, asks the presenter for EMI
 * details, then opens the order screen depending on the response. Each submit click reruns
 * isValid, which reads every field into the m* properties. Only when all checks pass does
 * getEMIDetails build the request map, the presenter call start and the progress dialog appear.
 * The presenter reports back through onSuccessGettingCollegeFeeDetails or
 * onErrorGettingCollegeFeeDetails, and both dismiss the dialog before acting. The presenter and
 * the injected preferences are wired during construction, so they exist before onCreate runs.
 */
package com.alvatia.NewLook.CollegeFees

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ArrayAdapter

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_college_fees.*
import timber.log.Timber

class CollegeFeesActivity : AppCompatActivity(), ClientContract.CollegeFeeView {

    private lateinit var collegeFeePresenter: ClientContract.CollegeFeePresenter
    lateinit var mProgressDialog: Dialog
    /**
     * Options shown in the fee type dropdown; isValid only checks that the fee type text is
     * non-empty, not that it matches one of these.
     */
    private val feeType = arrayOf("Academic", "Tuition", "Hostel", "Other")
    private var mCollegeName = ""
    private var mID = ""
    private var mCourseName = ""
    private var mCourseDuration = ""
    private var mFeeType = ""
    private var mFeeAmount = ""

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Runs at construction, before onCreate, so collegeFeePresenter and pm are set before any
     * click handler can fire; the presenter receives this activity as its view.
     */
    init {
        setPresenter(CollegePresenter(this))
        App.appComponent!!.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_fees)
        App.allAnalytics?.visitedScreen("Fees Loan Screen")
        Log.d(TAG, "onCreate: started.")
        // Created before submit() installs the click handler, because that handler shows this
        // lateinit dialog.
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        submit()
        feeType()
        back_arrow_college_fee.setOnClickListener { finish() }
    }

    private fun submit() {
        btnSubmit.setOnClickListener {
            Log.d(TAG, "submit: clicked")
            if (this.isValid()) {
                // getEMIDetails converts the fee amount with toLong; isValid has already confirmed
                // that it parses as a Long of at least 2000, so that conversion does not throw
                // here.
                val details = getEMIDetails("www.google.co.in", "", mFeeAmount, "Fees - $mCollegeName, Course Name - $mCourseName, Course Duration - $mCourseDuration")
                collegeFeePresenter.getCollegeFeeDetails(details)
                App.allAnalytics!!.requestedEMI("Fees - $mCollegeName, Course Name - $mCourseName, Course Duration - $mCourseDuration", mFeeAmount, "www.google.co.in")
                // The dialog is dismissed in onSuccessGettingCollegeFeeDetails or onErrorGettingCollegeFeeDetails.
                UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
            }
        }
    }

    private fun feeType() {
        tvFeeType.setAdapter(ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line, feeType))
        tvFeeType.setOnClickListener { tvFeeType.showDropDown() }
    }

    /**
     * Every check runs instead of stopping at the first failure, so each empty field shows its own
     * error at once; it also caches the trimmed inputs that submit uses to build the request.
     */
    private fun isValid(): Boolean {
        Log.d(TAG, "isValid: text isValid")
        var valid = true
        mCollegeName = etCollegeName.text.toString().trim()
        mID = etID.text.toString().trim()
        mCourseName = etCourseName.text.toString().trim()
        mCourseDuration = etCourseDuration.text.toString().trim()
        mFeeType = tvFeeType.text.toString().trim()
        mFeeAmount = etFeeAmount.text.toString().trim()
        if (mCollegeName.isEmpty()) {
            layoutCollegeName.error = "Please enter a name"
            valid = false
        } else {
            layoutCollegeName.error = null
        }
        if (mID.isEmpty()) {
            layoutID.error = "Please enter you Enrollment/Admission No."
            valid = false
        } else {
            layoutID.error = null
        }
        if (mCourseName.isEmpty()) {
            layoutCourseName.error = "Please enter the course name"
            valid = false
        } else {
            layoutCourseName.error = null
        }
        if (mCourseDuration.isEmpty()) {
            layoutCourseDuration.error = "Please enter the course duration"
            valid = false
        } else {
            layoutCourseDuration.error = null
        }
        if (mFeeType.isEmpty()) {
            layoutFeeType.error = "Enter Fee type."
            valid = false
        } else {
            layoutFeeType.error = null
        }
        if (mFeeAmount.isEmpty()) {
            layoutFeeAmount.error = "Please enter Fee Amount"
            valid = false
        } else {
            layoutFeeAmount.error = null
        }
        // Overrides the earlier fee amount result: "1500" gives 1500 < 2000 and "12a" gives null,
        // so both end with the minimum message, while "2500" clears the error.
        if (!mFeeAmount.isEmpty()) {
            val amount = mFeeAmount.toLongOrNull()
            if (amount == null || amount < 2000) {
                layoutFeeAmount.error = "Minimum price is ₹2000"
                valid = false
            } else
                layoutFeeAmount.error = null
        }
        return valid
    }

    /**
     * The map is the request handed to the presenter; the price is stored as a Long, and
     * shipping_address comes from the current location saved in preferences.
     */
    private fun getEMIDetails(link: String, productImage: String, price: String, productName: String): HashMap<String, Any> {
        val bundle = HashMap<String, Any>()
        bundle["product_url"] = link
        bundle["product_image"] = productImage
        bundle["product_price"] = price.toLong()
        bundle["product_name"] = productName
        bundle["shipping_address"] = pm.currentLocationAddress
        return bundle
    }

    override fun onSuccessGettingCollegeFeeDetails(emiCalResponse: EmiCalResponse) {
        Timber.tag("SELECT EMI ERROR").e("" + emiCalResponse.result)
        hideProgressDialog()
        // Set before the branches below so the JSON sent to OrderActivity carries definedLoan = 1;
        // skipped when selectEmiModel is null.
        emiCalResponse.selectEmiModel?.definedLoan = 1
        // An error result only navigates for type 3, opening OrderActivity with whereToGo 1 and
        // the available credit limit; any other error type leaves the user on this screen with the
        // dialog closed.
        if (emiCalResponse.result == "error") {
            Timber.tag("SuggestionsAdapter").e("error")
            if (emiCalResponse.type == 3) {
                val intent = Intent(this, OrderActivity::class.java)
                intent.putExtra("whereToGo", 1)
                intent.putExtra("available_credit_limit", emiCalResponse.availableCreditLimit)
                startActivity(intent)

            }
        } else {
            // Types 4 and 5 take identical paths, passing the EMI model as JSON with whereToGo 2;
            // any other type does nothing.
            when (emiCalResponse.type) {
                4 -> {
                    val intent2 = Intent(this, OrderActivity::class.java)
                    intent2.putExtra("whereToGo", 2)
                    intent2.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    startActivity(intent2)
                }
                5 -> {
                    val intent = Intent(this, OrderActivity::class.java)
                    intent.putExtra("whereToGo", 2)
                    intent.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    startActivity(intent)
                }
            }
        }
    }

    private fun hideProgressDialog() {
        // Both response callbacks call this, so it only dismisses the dialog when it is currently
        // showing.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun onErrorGettingCollegeFeeDetails(error: String) {
        hideProgressDialog()
        // The message passed to the presenter's onFailure is shown unchanged.
        Utils.snackPeak(this, error)
    }

    override fun setPresenter(presenter: ClientContract.CollegeFeePresenter) {
        collegeFeePresenter = presenter
    }

    companion object {
        private const val TAG = "CollegeFeesActivity"
    }
}
