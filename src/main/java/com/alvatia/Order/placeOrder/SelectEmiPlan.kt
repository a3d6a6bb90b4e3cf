/*
 * Shows a product's EMI plans and turns the tenure the user picks into either a loan request or a
 * hand-off to the gift-card purchase screen. The caller fills selectEmiModel through setValues.
 * onCreate then injects dependencies and sets RS_SIGN, and onCreateView draws the price,
 * processing fee and plan figures and wires a seek bar that swaps those figures and the
 * selectEmi_seekDuration label. That label is the shared state that returnTenure later reads when
 * a request or bundle is built. The select button runs planSelected, which checks the approval
 * flags in PreferencesManager, validates the product URL and permissions, then either sends params
 * to the presenter or replaces the fragment, and results return through the SelectEmiView
 * callbacks.
 */
package com.alvatia.Order.placeOrder

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.Order.giftCard.BuyWithGiftCardFragment
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.toRupee
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import kotlinx.android.synthetic.main.fragment_select_emi_plan.view.*

import java.text.DecimalFormat
import java.util.HashMap

import javax.inject.Inject

import timber.log.Timber

class SelectEmiPlan : Fragment(), PlaceOrderContract.SelectEmiView {

    /**
     * Assigned through setPresenter at the end of onCreateView, so makeOrder can only reach it
     * after the view exists.
     */
    private lateinit var presenter: PlaceOrderContract.SelectEmiPresenter
    /**
     * Inflated layout; every later view lookup and the synthetic accessors go through it, so it is
     * only usable from onCreateView onward.
     */
    private lateinit var root: View
    lateinit var mActivity: Activity
    /**
     * Null until setValues parses the plan JSON; showBuyWithGiftCardFragment may rewrite its
     * productUrl in place before passing it on.
     */
    var selectEmiModel: SelectEmiModel? = null
    /**
     * Created in onCreateView and shown or dismissed by setProgressBarVisibility.
     */
    lateinit var mProgressDialog: Dialog

    /**
     * These four are filled by App.appComponent in onCreate, which runs before onCreateView reads
     * pm and firebaseRemoteConfig.
     */
    @Inject lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject lateinit var pm: PreferencesManager
    @Inject lateinit var messageUtils: ChatMessageUtils
    @Inject lateinit var mProductClient: ProductClient

    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 200


    internal fun goBack() {
        activity!!.onBackPressed()
    }

    /**
     * Click handler for the select button. Defined loans are handled first and stop here.
     * Otherwise an approved user (either flag set) goes to the gift-card screen, and anyone else
     * is sent to the screen OnClicksUtils opens while this activity finishes.
     */
    private fun planSelected() {
        if (checkForDefinedLoans()) return

        if (pm.userApprovalStatus || pm.marvinApprovalStatus) {
            showBuyWithGiftCardFragment()

        } else {
            val onClicksUtils = OnClicksUtils()
            onClicksUtils.openScreen(activity!!)
            activity!!.finish()
        }
    }

    /**
     * Returns true whenever the model has definedLoan == 1, meaning the case was fully handled
     * here. Approved users get a loan request only if validateOrder passes, and unapproved users
     * are redirected. Any other value, or a null model, returns false so planSelected continues.
     */
    private fun checkForDefinedLoans(): Boolean {
        if (selectEmiModel != null && selectEmiModel!!.definedLoan == 1) {
            if (pm.marvinApprovalStatus || pm.userApprovalStatus) {
                if (validateOrder()) createLoan()
            } else {
                val onClicksUtils = OnClicksUtils()
                onClicksUtils.openScreen(activity!!)
                activity!!.finish()
            }
            return true
        }
        return false
    }

    /**
     * Passes the parsed model and the chosen tenure to BuyWithGiftCardFragment and swaps it into
     * R.id.fragment. Nothing happens when the model is missing or validation fails.
     */
    private fun showBuyWithGiftCardFragment() {
        if (selectEmiModel == null || !validateOrder()) return
        val giftCardFragmentBundle = Bundle()
        val mProductUrl = selectEmiModel?.productUrl
        if (mProductUrl?.contains("http")!!) else {
            selectEmiModel!!.productUrl = "http://$mProductUrl"
        }
        giftCardFragmentBundle.putParcelable("EXTRA_PARCELABLE", selectEmiModel)
        // The tenure is the normalised form of the label text, e.g. "9 Months" is sent as "9
        // months".
        giftCardFragmentBundle.putString("BUNDLE_EXTRA", returnTenure(root.selectEmi_seekDuration.text.toString()))
        val buyWithGiftCardFragment = BuyWithGiftCardFragment()
        buyWithGiftCardFragment.arguments = giftCardFragmentBundle
        activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, buyWithGiftCardFragment).commit()
    }

    /**
     * Runs two checks in order: the product URL must pass validateUrl, which shows a snackbar on
     * failure, and the app-wide permissions must be held. When they are held,
     * Utils.initializeAppwise runs before true is returned; otherwise permissions are requested
     * and false is returned. A null model skips the URL check.
     */
    private fun validateOrder(): Boolean {
        var pUrlGood = true
        if (selectEmiModel != null) {
            pUrlGood = validateUrl(selectEmiModel!!.productUrl ?: "")
        }
        if (!pUrlGood){
            onInvalidUrl()
            return false
        }

        if(PermissionsManager.haveAppWisePermissions(mActivity)){
            Utils.initializeAppwise(mActivity)
        } else {
            PermissionsManager.requestPermission(mActivity)
            return false
        }
        return true
    }

    private fun validateUrl(url: String): Boolean {
        return if(url.isEmpty()) {
            false
        } else {
            Regex("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(/.*)?\$").matches(url)
        }
    }

    private fun onInvalidUrl() {
        Utils.snackPeak(activity, getString(R.string.invalid_url))
    }

    /**
     * Permission gate just before makeOrder; without the permissions it only requests them, and no
     * order is made on this call.
     */
    private fun createLoan() {
        if(PermissionsManager.haveAppWisePermissions(mActivity)) {
            makeOrder()
        }else{
            PermissionsManager.requestPermission(mActivity)
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .show()
    }

    /**
     * Empty grant arrays are ignored. If the permissions are now held, the whole planSelected flow
     * reruns from the start, so the click does not need repeating. Otherwise, on Android M and
     * above, a dialog offers to request them again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (PermissionsManager.haveAppWisePermissions(mActivity)) {
                planSelected()
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showMessageOKCancel("You need to allow access to all the permissions",
                            DialogInterface.OnClickListener { _, _ -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionsManager.requestPermission(mActivity)
                    })
                    return
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode keeps the window from resizing when the keyboard opens.
        activity!!.window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Set here because setEmiCal and the seek bar listener read it, and onCreate runs before
        // onCreateView.
        RS_SIGN = activity!!.resources.getString(R.string.rs_sign)
        App.appComponent!!.inject(this)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        // On Lollipop and above the status bar is drawn by the app and tinted with the toolbar
        // colour.
        if (mActivity != null && Utils.isOsGreaterOrEqualLolipop()) {
            val window = mActivity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(
                    activity!!, R.color.new_primary_toolbar)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onStart() {
        super.onStart()
    }

    /**
     * Loads a 200x200 centre-cropped image with full disk caching and the logo as placeholder and
     * error image. If that load fails, the error is logged and a second load is started without
     * the disk-cache setting. Returning false in both callbacks leaves Glide's own handling, such
     * as showing the error drawable, in place.
     */
    private fun loadImageFromUrl(iv: ImageView?, url: String) {
        val requestBuilder = Glide.with(activity).load(url).centerCrop().override(200, 200)
                .placeholder(R.drawable.logo_with_bg).error(R.drawable.logo_with_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<String, GlideDrawable> {
                    override fun onException(e: Exception?, model: String, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                        Timber.tag(TAG).d(e, "Glide exception")
                        val rb = Glide.with(activity).load(url).centerCrop().override(200, 200)
                                .placeholder(R.drawable.logo_with_bg).error(R.drawable.logo_with_bg)
                        rb.into(iv!!)
                        return false
                    }

                    override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
        requestBuilder.into(iv!!)
    }

    /**
     * Must be called before onCreateView, because setEmiCal reads the model there; a malformed
     * string makes Gson throw.
     */
    fun setValues(emiPlan: String) {
        selectEmiModel = Gson().fromJson(emiPlan, SelectEmiModel::class.java)

    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mActivity is captured here and used by the permission, snackbar and dialog helpers
        // later.
        root = inflater.inflate(R.layout.fragment_select_emi_plan, container, false)
        mActivity = activity!!
        (root.findViewById(R.id.selectEmi_seekBar) as SeekBar).progressDrawable.setColorFilter(ContextCompat.getColor(activity!!, R.color.new_primary), PorterDuff.Mode.SRC_IN)
        (root.findViewById(R.id.selectEmi_seekBar) as SeekBar).thumb.setColorFilter(ContextCompat.getColor(activity!!, R.color.new_primary), PorterDuff.Mode.SRC_IN)
        // Started before setEmiCal reads the "ecom_pf" value from the same config.
        FlavorsUtils.fetchFirebaseRemoteConfig(firebaseRemoteConfig)
        val typeface = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        (root.findViewById(R.id.emi_plan_selected) as TypefaceButton).typeface = typeface
        (root.findViewById(R.id.item_name) as TypefaceTextView).text = getString(R.string.emi_detals)

        // Users with neither approval flag see the not-verified notice and a verify label on the
        // same button; planSelected decides what the click does.
        if (!pm.marvinApprovalStatus && !pm.userApprovalStatus) {
            (root.findViewById(R.id.not_verified) as TypefaceTextView).visibility = View.VISIBLE
            (root.findViewById(R.id.emi_plan_selected) as TypefaceButton).text = getString(R.string.verify_yourself)
        } else {
            (root.findViewById(R.id.not_verified) as TypefaceTextView).visibility = View.GONE
            (root.findViewById(R.id.emi_plan_selected) as TypefaceButton).text = getString(R.string.select_plan)
        }
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        // Draws the initial values and wires the seek bar; it needs pm, firebaseRemoteConfig and
        // RS_SIGN, which onCreate set up.
        setEmiCal()
        App.allAnalytics!!.visitedScreen("Select EMI Screen")
        (root.findViewById(R.id.emi_plan_selected) as TypefaceButton).setOnClickListener { planSelected() }
        (root.findViewById(R.id.action_image) as TypefaceTextView).setOnClickListener { goBack() }
        // The presenter receives this view so it can call back setProgressBarVisibility and the
        // success or error handlers.
        setPresenter(SelectEmiPresenter(this))
        return root
    }

    /**
     * Builds the loan request parameters: price as its toString, name and URL with "" for null,
     * and the tenure normalised from the seek-bar label. A missing model sends nothing.
     */
    private fun makeOrder() {
        if (selectEmiModel == null) return
        val params = HashMap<String, String>()
        params["product_price"] = selectEmiModel!!.productPrice.toString()
        params["product_name"] = selectEmiModel!!.productName ?: ""
        val tenure = this.root.selectEmi_seekDuration.text.toString()
        params["emi_plan"] = returnTenure(tenure)
        params["product_url"] = selectEmiModel!!.productUrl ?: ""
        presenter.createLoanRequest(params)
    }

    /**
     * Maps the label to the request form and falls back to "3 months" when nothing matches,
     * including a label the seek bar has not yet set. Example: "12 Months" skips the first three
     * checks and returns "12 months".
     */
    private fun returnTenure(tenure: String): String {
        return if (tenure.contains("3 Months")) "3 months"
        else if (tenure.contains("6 Months")) "6 months"
        else if (tenure.contains("9 Months")) "9 months"
        else if (tenure.contains("12 Months")) "12 months"
        else "3 months"
    }

    /**
     * Fills the screen from selectEmiModel, or shows a retry snackbar that calls this method again
     * when the model is still null.
     */
    @SuppressLint("SetTextI18n")
    fun setEmiCal() {
        if (selectEmiModel != null) {
            // Keeps at most one decimal and drops a trailing zero, e.g. 1041.666 shows as "1041.7"
            // and 2000.0 as "2000".
            val df = DecimalFormat("###.#")
            try {
                // The fee rate comes from remote config as a percent string, with 2% used when it
                // is empty.
                val pf = firebaseRemoteConfig.getString("ecom_pf")
                if (Utils.isEmpty(pf)) {
                    root.actual_pf.text = "(2%)"
                    // Only the integer part of the fee is kept by splitting the number's text at
                    // '.', e.g. price 12499 gives 249.98 and shows as "249/-".
                    root.processing_fee_amount.text = getString(R.string.rupee_symbol) + (0.02*selectEmiModel!!.productPrice!!).toString().split(".")[0] + "/-"
                } else {
                    root.actual_pf.text = "($pf%)"
                    // For pf "1.5" and price 12499 the fee is 0.015*12499 = 187.485, shown as
                    // "187/-".
                    root.processing_fee_amount.text = getString(R.string.rupee_symbol) + ((pf.toDouble()/100)*selectEmiModel!!.productPrice!!).toString().split(".")[0] + "/-"
                }
            } catch (e: Exception) {
                root.actual_pf.text = "2%"
                root.processing_fee_amount.text = getString(R.string.rupee_symbol) + (0.02*selectEmiModel!!.productPrice!!).toString().split(".")[0] + "/-"
            }

            // Without an image URL the whole image container is hidden rather than showing the
            // placeholder.
            if (!Utils.isEmpty(selectEmiModel!!.productImage)) {
                loadImageFromUrl(root.findViewById<View>(R.id.selectEmi_image) as ImageView, selectEmiModel!!.productImage!!)
            } else {
                root.findViewById<View>(R.id.image_layout).visibility = View.GONE
            }
            if (!Utils.isEmpty(selectEmiModel!!.productName)) {
                (root.findViewById<View>(R.id.selectEmi_productName) as TypefaceTextView).text = if (selectEmiModel!!.productName!!.length > 41)
                    selectEmiModel!!.productName!!.substring(0, 41) + "..." else selectEmiModel!!.productName
            } else {
                (root.findViewById<View>(R.id.selectEmi_productName) as TypefaceTextView).text = "Your Product"
            }
            // Credit stays visible only when userApprovalStatus is set and marvinApprovalStatus is
            // not.
            if (pm.marvinApprovalStatus) {
                root.findViewById<View>(R.id.available_credit).visibility = View.GONE
            } else if (!pm.userApprovalStatus) {
                root.findViewById<View>(R.id.available_credit).visibility = View.GONE
            }
            (root.findViewById<View>(R.id.selectEmi_productPrice) as TypefaceTextView).text = "Price: $RS_SIGN" + selectEmiModel!!.productPrice
            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.downPayment) + "/-"
            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.monthlyEmi) + "/-"
            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.totalPlanPayment) + "/-"
            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
            (root.findViewById<View>(R.id.selectEmi_seekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Picks a plan from the progress value. When nineMonths exists, 0–25 is 3 months,
                // 26–50 is 6, 51–75 is 9 and above 75 is 12, so twelveMonths must exist too.
                // Otherwise only 3 (up to 25) and 6 (above 25) are offered, e.g. progress 60 shows
                // 9 months in the first case and 6 in the second.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The label text set in these branches is what returnTenure and
                    // onSuccessPlacingLoanRequest read later.
                    if (selectEmiModel!!.emi!!.nineMonths != null) {
                        if (progress <= 25) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "3 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        } else if (progress in 26..50) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "6 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        } else if (progress in 51..75) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "9 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.nineMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.nineMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.nineMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        } else if (progress > 75) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "12 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.twelveMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.twelveMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.twelveMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        }
                    } else {
                        // Plans without nineMonths split the bar into just two ranges.
                        if (progress <= 25) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "3 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.threeMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        } else if (progress > 25) {
                            (root.findViewById<View>(R.id.selectEmi_seekDuration) as TypefaceTextView).text = "6 Months"
                            (root.findViewById<View>(R.id.selectEmi_downPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.downPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_monthlyEmi) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.monthlyEmi) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_totalPayment) as TypefaceTextView).text = RS_SIGN + df.format(selectEmiModel!!.emi!!.sixMonths!!.totalPlanPayment) + "/-"
                            (root.findViewById<View>(R.id.selectEmi_creditAvailable) as TypefaceTextView).text = RS_SIGN + selectEmiModel!!.creditAvailable + "/-"
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } else {
            val message = getString(R.string.try_again)
            val actionText = getString(R.string.retry)
            // The retry only draws values if setValues has filled the model in the meantime.
            Utils.showSnackbarActionable(mActivity, message, actionText, { setEmiCal() })
        }
    }

    override fun setPresenter(presenter: PlaceOrderContract.SelectEmiPresenter) {
        this.presenter = presenter
    }

    /**
     * Builds a sentence from the label tenure, product name, URL and rupee-formatted price, then
     * sends it as a chat message, reports it to analytics and shows the request-received screen.
     * The model must still be non-null here.
     */
    override fun onSuccessPlacingLoanRequest() {
        val tenure = this.root.selectEmi_seekDuration.text
        val message = getString(R.string.i_want).space(tenure).space(getString(R.string.plan_for))
                .space(selectEmiModel!!.productName).space(getString(R.string.the_product_url_is)).space(":")
                .space(selectEmiModel!!.productUrl).space(getString(R.string.and_the_price_is))
                .space(selectEmiModel!!.productPrice.toString().toRupee())
        Utils.sendFreshchatMessage(mActivity, message)
        App.allAnalytics!!.sentInfoToOps(message)
        showRequestReceivedFragment()
    }

    /**
     * Replacing the same container removes this screen, so pressing back does not return to the
     * plan picker within this transaction.
     */
    private fun showRequestReceivedFragment() {
        activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, RequestReceived()).commit()
    }

    override fun onErrorPlacingLoanRequest() {
        Utils.snackPeak(mActivity, getString(R.string.error_placing_order))
    }

    /**
     * true shows the shared dialog with the placing-order text and false dismisses it;
     * mProgressDialog must already exist from onCreateView.
     */
    override fun setProgressBarVisibility(visibility: Boolean) {
        if (visibility) {
            val placingOrdersMessage = getString(R.string.placing_order_request)
            UIUtils.rcProgressDialog(mProgressDialog, placingOrdersMessage)
        } else
            mProgressDialog.dismiss()
    }

    companion object {
        internal var TAG = "SelectEmiPlan"
        /**
         * Shared by every instance and first set in onCreate; reading it before any onCreate has
         * run throws.
         */
        internal lateinit var RS_SIGN: String
    }
}
