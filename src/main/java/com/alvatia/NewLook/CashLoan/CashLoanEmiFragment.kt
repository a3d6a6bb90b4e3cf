/*
 * Shows the repayment plans for a cash loan and hands the chosen plan on to the bank-account step.
 * When its view is created, the fragment reads the loan amount from its arguments and sends it to
 * the presenter as an EMI request. The presenter reports back through onSuccessGettingEMI or
 * onErrorGettingEMI. A successful reply is stored in selectEmiModel and drawn by setEmiCal, where
 * a seek bar switches between tenures. The plan button checks verification and permissions before
 * makeOrder pushes BankAccountsFragment with the stored model and the tenure label currently
 * shown.
 */
package com.alvatia.NewLook.CashLoan

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.SelectEmi.Emi
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import java.text.DecimalFormat

import javax.inject.Inject

class CashLoanEmiFragment: Fragment(), CashLoanContract.View {


    /**
     * Assigned by setPresenter from the init block, so it is set before any lifecycle callback
     * runs.
     */
    private lateinit var presenter: CashLoanContract.Presenter
    /**
     * Null until a reply with result "success" arrives; makeOrder and setEmiCal both check it
     * before use.
     */
    private var selectEmiModel: SelectEmiModel? = null
    private lateinit var mView:View
    /**
     * Currency sign loaded in onCreateView; both format helpers read it, so neither may run before
     * that.
     */
    private lateinit var rupee:String
    private lateinit var mProgressDialog: Dialog
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 200
    private var type: Int = 0


    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Injection happens at construction, so pm and firebaseRemoteConfig are ready before
     * onCreateView builds the request and reads remote config.
     */
    init {
        App.appComponent!!.inject(this)
        setPresenter(CashLoanEmiPresenter(this))
    }

    private val suffix = "/-"
    /**
     * Keeps at most one fractional digit and drops a trailing ".0", so 1500.0 becomes "1500" and
     * 1250.5 stays "1250.5".
     */
    private val df = DecimalFormat("###.#")

    /**
     * Joins the rupee sign, the rounded amount and "/-"; for example 1500.0 gives rupee +
     * "1500/-".
     */
    fun getEmiValueInFormat(value: Double): String {
        return rupee + df.format(value) + suffix
    }

    /**
     * Takes the credit value as the server sent it, with no rounding, and adds only the sign and
     * suffix.
     */
    fun getCreditInFormat(value: String): String {
        return rupee + value + suffix
    }

    /**
     * Loan amount from the "loan amount" argument, or empty when the key or the arguments are
     * missing.
     */
    private var mAmount: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

       mView = inflater.inflate(R.layout.fragment_cash_loan_place_request, container, false)
        App.allAnalytics!!.visitedScreen("CASH LOAN EMI SCREEN")
        // Starts a remote-config fetch early, since setEmiCal later reads "cash_pf" from the same
        // instance.
        FlavorsUtils.fetchFirebaseRemoteConfig(firebaseRemoteConfig)

        arguments?.also {
            mAmount = it.getString("loan amount") ?: ""
        }

        // Must come before any EMI reply is drawn, because the lateinit rupee field is used by
        // both format helpers.
        rupee = activity!!.resources.getString(R.string.rs_sign)

        // setWidgets creates mProgressDialog, which progressDialogVisibility reads, so it runs
        // before the request is sent.
        setWidgets()

        // The loan amount goes in as the product price, with a fixed link, an empty image and
        // "Cash Loan" as the name.
        presenter.getEMI( getEMIDetails("www.google.co.in","",mAmount,"Cash Loan"))

        setBuyingType()

        return mView
    }


    private fun setWidgets(){

        mView.findViewById<TypefaceTextView>(R.id.amount).text = mAmount.toRupee()
        setupSeekBar()
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)

        mView.findViewById<TypefaceTextView>(R.id.back_arrow).setOnClickListener { activity!!.onBackPressed() }
    }

    /**
     * Builds the request body for the presenter; shipping_address is always taken from the stored
     * current location.
     */
    private fun getEMIDetails(link:String,productImage:String,price:String,productName:String): HashMap<String, Any>{
        val requestMap: HashMap<String, Any> = HashMap()
        requestMap["product_url"] = link
        requestMap["product_image"] = productImage
        requestMap["product_price"] = price
        requestMap["product_name"] = productName
        requestMap["shipping_address"] = pm.currentLocationAddress
        return requestMap
    }



    /**
     * Only a "success" result is applied. Any exception, such as a null selectEmiModel hitting the
     * !!, is swallowed and leaves the screen as it was.
     */
    override fun onSuccessGettingEMI(emiCalResponse: EmiCalResponse) {
        try {
            if(emiCalResponse.result.equals("success")) {
                selectEmiModel = emiCalResponse.selectEmiModel!!
                // Stored from the reply; nothing else in this class reads it.
                type = (emiCalResponse.type)
                setEmiCal();
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onErrorGettingEMI(error: String) {
        Utils.snackPeak(activity, error)
    }


        /**
         * The plan button does two things. Verified users go to the permission check and then to
         * the order. For users who are not verified, the first tap reveals the not_verified label
         * and a tap while it is visible opens the verification screen.
         */
        private fun setBuyingType() {
            val emi_plan_selected: TypefaceButton = mView.findViewById(R.id.emi_plan_selected)
            emi_plan_selected.setOnClickListener {
                App.allAnalytics!!.buttonPressed("Select emi plan button", "CASH LOAN EMI SCREEN")

                if (pm.marvinApprovalStatus) {
                    showUserIsVerified()
                    val granted = havePermissions()
                    // Without permissions a request has been raised and this tap ends; the order
                    // resumes from onRequestPermissionsResult once access is granted.
                    if (!granted) return@setOnClickListener
                    makeOrder()
                } else {
                    App.allAnalytics?.logEvent("BUY PRODUCT BUTTON CLICKED : USER NOT VERIFIED")
                    if (mView.findViewById<TypefaceTextView>(R.id.not_verified).visibility == View.VISIBLE) {
                        val onClicksUtils = OnClicksUtils()
                        onClicksUtils.openScreen(activity!!)
                    } else {
                        showUserNotVerified()
                    }
                }

            }
        }


    /**
     * Returns true only when app permissions are already held, initialising Utils on that path;
     * otherwise it requests them and returns false.
     */
    private fun havePermissions(): Boolean {
        if (PermissionsManager.haveAppWisePermissions(activity!!)) {
            Utils.initializeAppwise(activity!!)
            return true
        } else {
            PermissionsManager.requestPermission(activity!!)
        }
        return false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.isNotEmpty()) {
                if (PermissionsManager.haveAppWisePermissions(activity!!)) {
                    Utils.initializeAppwise(activity!!)
                    makeOrder()
                } else {
                    // On API 23 and above, denial shows a dialog whose OK button asks again; below
                    // that nothing more happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showPermissionDialog("You need to allow access to all the permissions",
                                DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        PermissionsManager.requestPermission(activity!!)
                                    }
                                })
                        return
                    }
                }
            }
        }
    }


    /**
     * Cancel has no listener, so it just closes the dialog and leaves permissions as they are.
     */
    private fun showPermissionDialog(message: String, okListener: DialogInterface.OnClickListener) {
        App.allAnalytics!!.logEvent("Permission dialog shown")
        AlertDialog.Builder(activity!!)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show()
    }


    private fun showUserIsVerified() {
        mView.findViewById<TypefaceTextView>(R.id.not_verified).visibility = View.GONE
        mView.findViewById<TypefaceButton>(R.id.emi_plan_selected).text = resources.getString(R.string.select_plan)
    }
    private fun showUserNotVerified() {
        mView.findViewById<TypefaceTextView>(R.id.not_verified).visibility = View.VISIBLE
        mView.findViewById<TypefaceButton>(R.id.emi_plan_selected).text = resources.getString(R.string.verify_yourself)
    }

    /**
     * Does nothing until a plan is loaded. The tenure passed on is the visible label text, such as
     * "9 Months", so it follows whatever setEmiDetails last wrote. The fragment is added rather
     * than replaced and put on the back stack, so Back returns to this screen.
     */
    private fun makeOrder() {
        if (selectEmiModel != null) {
            val fragment = BankAccountsFragment()
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_PARCELABLE", selectEmiModel)
            bundle.putString("tenure", mView.findViewById<TypefaceTextView>(R.id.selectEmi_seekDuration).text.toString())
            fragment.arguments = bundle
            activity!!.supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack("").commit()
        }
    }

    /**
     * Tints the track and thumb of the seek bar; nothing here sets its range or listener.
     */
    private fun setupSeekBar() {
        val progressDrawable = mView.findViewById<SeekBar>(R.id.selectEmi_seekBar).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(activity!!, R.color.new_primary), PorterDuff.Mode.SRC_IN)
        val thumb = mView.findViewById<SeekBar>(R.id.selectEmi_seekBar).thumb
        thumb.setColorFilter(ContextCompat.getColor(activity!!, R.color.new_primary), PorterDuff.Mode.SRC_IN)
    }


    private fun setEmiCal(){
        val emiPlans: Emi?

        if (selectEmiModel != null) {
            // The available-credit row stays visible only when the user is not approved by marvin
            // but is approved by userApprovalStatus.
            if (App.pm!!.marvinApprovalStatus)
                mView.findViewById<LinearLayout>(R.id.available_credit).visibility = View.GONE
            else if (!App.pm!!.userApprovalStatus)
                mView.findViewById<LinearLayout>(R.id.available_credit).visibility = View.GONE

            // Falls back to a 2% processing fee when the remote value is missing or invalid
            try {
                val processingFee = firebaseRemoteConfig.getString("cash_pf")

                // Empty remote value: 2% of price with the decimals cut off by the split, so a
                // price of 12345 gives 246.9 and shows "246".
                if(Utils.isEmpty(processingFee)) {
                    mView.findViewById<TypefaceTextView>(R.id.actual_pf).text= "(2%)"
                    mView.findViewById<TypefaceTextView>(R.id.processing_fee_amount).text = getString(R.string.rupee_symbol) + (selectEmiModel!!.productPrice!! * 0.02).toString().split(".")[0] + "/-"
                } else {
                    mView.findViewById<TypefaceTextView>(R.id.actual_pf).text= "($processingFee%)"
                    mView.findViewById<TypefaceTextView>(R.id.processing_fee_amount).text = getString(R.string.rupee_symbol) + (processingFee.toDouble() / 100 * selectEmiModel!!.productPrice!!).toString().split(".")[0] + "/-"
                }
            } catch (e: Exception) {
                mView.findViewById<TypefaceTextView>(R.id.actual_pf).text= "2%"
                mView.findViewById<TypefaceTextView>(R.id.processing_fee_amount).text = getString(R.string.rupee_symbol) + (0.02 * selectEmiModel!!.productPrice!!).toString().split(".")[0] + "/-"
            }

            emiPlans = selectEmiModel!!.emi
            // The first render always shows the twelve-month plan, whatever position the seek bar
            // starts at.
            val twelveMonths = emiPlans?.twelveMonths!!
            var emi = getEmiValueInFormat(twelveMonths.downPayment!!)
            var month = getEmiValueInFormat(twelveMonths.monthlyEmi!!)
            var payment = getEmiValueInFormat(twelveMonths.totalPlanPayment!!)
            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
            setEmiDetails("12 Months", emi, month, payment, credit)
            mView.findViewById<SeekBar>(R.id.selectEmi_seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // When a nine-month plan exists the bar has four quarters: 0–25 gives 3, 26–50
                    // gives 6, 51–75 gives 9 and above 75 gives 12 months. For example, progress
                    // 60 shows the nine-month plan.
                    if (selectEmiModel!!.emi?.nineMonths != null) {
                        if (progress in 0..25) {
                            // The three-month plan alone is null-checked here; when it is missing,
                            // the labels keep their previous plan.
                            val threeMonths = emiPlans.threeMonths
                            if (threeMonths != null) {
                                var emi = getEmiValueInFormat(threeMonths.downPayment!!)
                                var month = getEmiValueInFormat(threeMonths.monthlyEmi!!)
                                var payment = getEmiValueInFormat(threeMonths.totalPlanPayment!!)
                                var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                                setEmiDetails("3 Months", emi, month, payment, credit)
                            }
                        } else if (progress in 26..50) {
                            val sixMonths = emiPlans.sixMonths!!
                            var emi = getEmiValueInFormat(sixMonths.downPayment!!)
                            var month = getEmiValueInFormat(sixMonths.monthlyEmi!!)
                            var payment = getEmiValueInFormat(sixMonths.totalPlanPayment!!)
                            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                            setEmiDetails("6 Months", emi, month, payment, credit)
                        } else if (progress in 51..75) {
                            val nineMonths = emiPlans.nineMonths!!
                            var emi = getEmiValueInFormat(nineMonths.downPayment!!)
                            var month = getEmiValueInFormat(nineMonths.monthlyEmi!!)
                            var payment = getEmiValueInFormat(nineMonths.totalPlanPayment!!)
                            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                            setEmiDetails("9 Months", emi, month, payment, credit)
                        } else if (progress > 75) {
                            val twelveMonths = emiPlans.twelveMonths!!
                            var emi = getEmiValueInFormat(twelveMonths.downPayment!!)
                            var month = getEmiValueInFormat(twelveMonths.monthlyEmi!!)
                            var payment = getEmiValueInFormat(twelveMonths.totalPlanPayment!!)
                            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                            setEmiDetails("12 Months", emi, month, payment, credit)
                        }
                    } else {
                        // With no nine-month plan there are two halves: up to 25 shows 3 months
                        // and anything above shows 6.
                        if (progress <= 25) {
                            val threeMonths = emiPlans.threeMonths!!
                            var emi = getEmiValueInFormat(threeMonths.downPayment!!)
                            var month = getEmiValueInFormat(threeMonths.monthlyEmi!!)
                            var payment = getEmiValueInFormat(threeMonths.totalPlanPayment!!)
                            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                            setEmiDetails("3 Months", emi, month, payment, credit)
                        } else if (progress > 25) {
                            val sixMonths = emiPlans.sixMonths!!
                            var emi = getEmiValueInFormat(sixMonths.downPayment!!)
                            var month = getEmiValueInFormat(sixMonths.monthlyEmi!!)
                            var payment = getEmiValueInFormat(sixMonths.totalPlanPayment!!)
                            var credit = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
                            setEmiDetails("6 Months", emi, month, payment, credit)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } else {
            // Offers a retry that runs this method again on the same field, so it only draws once
            // selectEmiModel has been set.
            Utils.showSnackbarActionable(activity!!, "Try again!", "RETRY", { setEmiCal() })
        }
    }


    /**
     * The duration label written here is what makeOrder later reads as the tenure.
     */
    fun setEmiDetails(duration: String, downPayment: String, monthlyEmi: String, totalPayment: String, creditAvailable: String) {
        mView.findViewById<TypefaceTextView>(R.id.selectEmi_seekDuration).text = duration
        mView.findViewById<TypefaceTextView>(R.id.selectEmi_downPayment).text = downPayment
        mView.findViewById<TypefaceTextView>(R.id.selectEmi_monthlyEmi).text = monthlyEmi
        mView.findViewById<TypefaceTextView>(R.id.selectEmi_totalPayment).text = totalPayment
        mView.findViewById<TypefaceTextView>(R.id.selectEmi_creditAvailable).text = creditAvailable
    }

    /**
     * Shows the loading dialog through UIUtils, and dismisses it only if it is currently showing.
     */
    override fun progressDialogVisibility(visibility: Boolean) {
        if (visibility) {
            val message = getString(R.string.loading)
            UIUtils.rcProgressDialog(mProgressDialog, message)
        } else {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }


    override fun setPresenter(presenter: CashLoanContract.Presenter) {
        this.presenter=presenter

    }

}
