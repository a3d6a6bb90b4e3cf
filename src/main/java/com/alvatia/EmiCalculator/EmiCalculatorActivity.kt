/*
 * Lets the user type an amount, checks it, and sends it to ProductClient.getEmiDetails on a
 * background thread. On a "success" result it fills in the plan figures, hides the entry layout
 * and shows the calculator layout. After that, a seek bar switches the figures between plan
 * durations. An intent extra picks the header title, prompt and icon. onCreate must inject
 * dependencies and set RS_SIGN before any response is formatted, and onDestroy clears pending
 * requests.
 */
package com.alvatia.EmiCalculator

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import javax.inject.Inject

import timber.log.Timber

class EmiCalculatorActivity : AppCompatActivity() {
    /**
     * Shown once a successful response arrives, at the same moment enterAmountLayout is hidden.
     */
    internal lateinit var emiCalculatorLayout: LinearLayout
    internal lateinit var enterAmountLayout: LinearLayout

    /**
     * Filled by the appComponent inject call in onCreate and read by setUpVerifyLayout, so it must
     * not be used before that call.
     */
    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    /**
     * A new dialog is built on each getEmiDetail call, and the observer callbacks dismiss it.
     */
    internal lateinit var mProgressDialog: Dialog
    internal lateinit var mActivity: Activity
    private lateinit var tagMessage: String
    /**
     * Holds every request subscription so onDestroy can dispose of them all at once.
     */
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emi_calculator)
        // Must come before setUpVerifyLayout, which reads the injected preferences.
        App.appComponent!!.inject(this)

        mActivity = this
        // Pans the window rather than resizing it when the keyboard opens, so the amount field
        // stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setUpVerifyLayout()

        // Stored in the companion object so the response handlers and setEmiData can prefix
        // amounts with it.
        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)

        // The extra must exactly equal MOVIE, TRAVEL or FEE. Any other value falls through to the
        // plain calculator header.
        tagMessage = intent.getStringExtra(INTENT_TAG)
        if (tagMessage == EmiCalculatorActivity.MOVIE) {
            setMovie()
        } else if (tagMessage == EmiCalculatorActivity.TRAVEL) {
            setTravel()
        } else if (tagMessage == EmiCalculatorActivity.FEE) {
            setFee()
        } else {
            setCalculator()
        }

        // Any exception from these lookups or the tinting is reported to Crashlytics instead of
        // crashing the screen.
        try {
            emiCalculatorLayout = findViewById(R.id.emiCal_calculator) as LinearLayout
            enterAmountLayout = findViewById(R.id.emiCal_enterAmount) as LinearLayout

            val seek = findViewById(R.id.emiCal_seekBar) as SeekBar
            // SRC_IN paints the drawable in the primary colour while keeping its shape. The thumb
            // below gets the same tint.
            seek.progressDrawable.setColorFilter(ContextCompat.getColor(mActivity, R.color.new_primary), PorterDuff.Mode.SRC_IN)
            (findViewById(R.id.emiCal_seekBar) as SeekBar).thumb.setColorFilter(ContextCompat.getColor(mActivity, R.color.new_primary)
                    , PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            Crashlytics.logException(Exception("App not be compatible with API 15" + e.message))
        }

        (findViewById(R.id.emiCal_submit) as TypefaceButton).setOnClickListener {
            // An empty field shows one snackbar. Otherwise the text is parsed as a Long and must
            // exceed 100: "100" shows the minimum-amount message and "101" sends a request. Text
            // that toLong cannot parse throws, and the empty catch swallows it without any
            // message.
            try {
                if ((findViewById(R.id.emiCal_amountEdit) as TypefaceEditText).text.toString() != "") {
                    val enterAmount = (findViewById(R.id.emiCal_amountEdit) as TypefaceEditText).text.toString().toLong()
                    if (enterAmount > 100) {
                        getEmiDetail(enterAmount)
                    } else {
                        Utils.showSnackbarIndefinite(mActivity, getString(R.string.amount_should_be_greater_than));
                    }

                } else {
                    Utils.showSnackbarIndefinite(mActivity, getString(R.string.please_enter_amount));
                }
            } catch (e: Exception) {
            }
        }

        (findViewById(R.id.action_image) as TypefaceTextView).setOnClickListener { finish() }
    }

    /**
     * Only hides the tag image, so the title and prompt keep the values set in the layout.
     */
    private fun setCalculator() {
        (findViewById(R.id.emiCal_tagImage) as ImageView).visibility = View.GONE

    }

    /**
     * Sets the title, the amount prompt and the icon for the travel case. setMovie and setFee
     * follow the same pattern.
     */
    private fun setTravel() {
        (findViewById(R.id.item_name) as TypefaceTextView).text = getString(R.string.book_travel)
        (findViewById(R.id.emiCal_tagText) as TypefaceTextView).text = getString(R.string.enter_travel_amount)
        (findViewById(R.id.emiCal_tagImage) as ImageView).setBackgroundResource(R.drawable.icon_travel_home)

    }

    private fun setMovie() {
        (findViewById(R.id.item_name) as TypefaceTextView).text = getString(R.string.movie_tickets)
        (findViewById(R.id.emiCal_tagText) as TypefaceTextView).text = getString(R.string.enter_movie_ticket_price)
        (findViewById(R.id.emiCal_tagImage) as ImageView).setBackgroundResource(R.drawable.ic_icon_movie)
    }

    private fun setFee() {
        (findViewById(R.id.item_name) as TypefaceTextView).text = getString(R.string.pay_fees)
        (findViewById(R.id.emiCal_tagText) as TypefaceTextView).text = getString(R.string.enter_fee_amount)
        (findViewById(R.id.emiCal_tagImage) as ImageView).setBackgroundResource(R.drawable.icon_edu_home)
    }

    /**
     * Shows the loading dialog, sends the amount to the server and, on success, switches the
     * screen to the plan figures.
     */
    private fun getEmiDetail(amount: Long) {
        mProgressDialog = Dialog(mActivity,R.style.progress_dialog)
        showProgressDialog()
        val map = HashMap<String, Any>()
        // Only product_price carries real input. The other keys are sent with the literal "non".
        map["product_url"] = "non"
        map["product_image"] = "non"
        map["product_price"] = amount
        map["product_name"] = "non"
        map["shipping_address"] = "non"


        // The request runs on the io scheduler, and its results are delivered on the main thread
        // so the callbacks can touch views.
        mDisposables.add(mProductClient.getEmiDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<EmiCalResponse>() {
                    override fun onComplete() {
                        Timber.tag(TAG).d("Get Product EMI Details - onComplete")
                        hideProgressDialog()
                    }

                    // The failure is only logged and the dialog dismissed. The user sees no
                    // message.
                    override fun onError(e: Throwable) {
                        Timber.tag(TAG).e("ERROR: " + e.message)
                        hideProgressDialog()
                    }

                    // Only "success" and "error" are handled, and any other result is ignored. On
                    // "error" the dialog stays up until onComplete or onError hides it.
                    override fun onNext(genericResponse: EmiCalResponse) {
                        if (genericResponse.result == "success") {
                            hideProgressDialog()
                            Timber.tag("SELECT EMI ERROR").e(genericResponse.result!! + "")
                            setEmiData(genericResponse.selectEmiModel)
                            (findViewById(R.id.emiCal_amount) as TypefaceTextView).text = RS_SIGN.space(amount)
                            emiCalculatorLayout.visibility = View.VISIBLE
                            enterAmountLayout.visibility = View.GONE

                        } else if (genericResponse.result == "error") {
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong));

                        }
                    }
                }))

    }

    /**
     * Shows the three-month figures first, which matches the lowest seek bar band.
     * DecimalFormat("###.#") uses no grouping and keeps at most one decimal place, so 1234.56
     * becomes "1234.6" and 1500.0 becomes "1500". The model and its emi and threeMonths parts are
     * dereferenced with !!, so a response missing them throws here.
     */
    fun setEmiData(selectEmiModel: SelectEmiModel?) {
        val df = DecimalFormat("###.#")

        (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.downPayment) + "/-"
        (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.monthlyEmi) + "/-"
        (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.totalPlanPayment) + "/-"

        (findViewById(R.id.emiCal_seekBar) as SeekBar).setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                        // The presence of a nine-month plan chooses four bands: 0–25 three months,
                        // 26–50 six, 51–75 nine, above 75 twelve. A progress of 60, for example,
                        // shows the nine-month figures.
                        if (selectEmiModel.emi!!.nineMonths != null) {
                            if (progress <= 25) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.three_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.downPayment) + "/-"
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.monthlyEmi) + "/-"
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.totalPlanPayment) + "/-"
                            } else if (26 <= progress && 50 >= progress) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.six_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.downPayment) + "/-"
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.monthlyEmi) + "/-"
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.totalPlanPayment) + "/-"
                            } else if (51 <= progress && 75 >= progress) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.nine_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.nineMonths!!.downPayment) + "/-"
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.nineMonths!!.monthlyEmi) + "/-"
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.nineMonths!!.totalPlanPayment) + "/-"
                            } else if (progress > 75) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.twelve_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.twelveMonths!!.downPayment) + "/-"
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.twelveMonths!!.monthlyEmi) + "/-"
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.twelveMonths!!.totalPlanPayment) + "/-"
                            }
                        } else {
                            // Without a nine-month plan there are two bands: progress up to 25
                            // shows three months and anything higher shows six. Labels in this
                            // branch omit the "/-" suffix.
                            if (progress <= 25) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.three_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.downPayment)
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.monthlyEmi)
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.threeMonths!!.totalPlanPayment)
                            } else if (progress > 25) {
                                (findViewById(R.id.emiCal_seekDuration) as TypefaceTextView).text = getString(R.string.six_months)
                                (findViewById(R.id.emiCal_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.downPayment)
                                (findViewById(R.id.emiCal_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.monthlyEmi)
                                (findViewById(R.id.emiCal_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel.emi!!.sixMonths!!.totalPlanPayment)
                            }
                        }
                    }

                    // Left empty because the figures follow onProgressChanged alone.
                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }
                }
        )
    }


    /**
     * Dismisses only a showing dialog, so the second call after both onNext and onComplete has no
     * effect.
     */
    fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }

    /**
     * Passes the dialog built in getEmiDetail and the loading text to UIUtils.rcProgressDialog for
     * display.
     */
    fun showProgressDialog() {
        val message = getString(R.string.loading)
        UIUtils.rcProgressDialog(mProgressDialog, message)
    }

    /**
     * clear disposes pending requests so their callbacks cannot touch this activity's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }


    /**
     * Hides the verify banner when marvinApprovalStatus is set. Otherwise it shows the banner only
     * while userApprovalStatus is false. The second setOnClickListener replaces the empty first
     * one, so the button opens OnClicksUtils().openScreen.
     */
    private fun setUpVerifyLayout() {
        if (pm.marvinApprovalStatus) {
            (findViewById(R.id.emiCal_verifyLayout) as LinearLayout).visibility = View.GONE
        } else if (!pm.userApprovalStatus) {
            (findViewById(R.id.emiCal_verifyLayout) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.emiCal_verifyButton) as TypefaceButton)
                    .setOnClickListener { }
            (findViewById(R.id.emiCal_verifyButton) as TypefaceButton)
                    .setOnClickListener { OnClicksUtils().openScreen(mActivity) }

        } else {
            (findViewById(R.id.emiCal_verifyLayout) as LinearLayout).visibility = View.GONE
        }
    }


    companion object {
        /**
         * Timber tag used by the request callbacks.
         */
        const val TAG = "Emi Calculator"


        /**
         * Intent extra key read in onCreate. Callers set it to MOVIE, TRAVEL or FEE to choose the
         * header.
         */
        const val INTENT_TAG = "INTENT_TAG"
        const val MOVIE = "MOVIE"
        const val TRAVEL = "TRAVEL"
        const val FEE = "FEE"

        /**
         * Shared by every instance of the activity and set from resources in each onCreate, before
         * any amount is formatted.
         */
        internal lateinit var RS_SIGN: String
    }
}
