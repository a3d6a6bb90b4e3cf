/*
 * Shows one product with its image, an image pager and the EMI plans the user can pick on a seek
 * bar, and places an order for the chosen plan. onCreate postpones the enter transition, builds
 * the presenter, reads the product bundle from the intent and loads its image; the transition
 * starts once that image is drawn. Each resume or swipe refresh asks the presenter for the
 * product, whose success callback fills name and price, requests EMI details and builds the pager.
 * The EMI callback stores selectEmiModel and wires the seek bar. The buy button then places the
 * order or sends the user to verification, and a successful order sends a chat message and swaps
 * in the request-received fragment.
 */
package com.alvatia.NewLook.EcomHome.purchaseProductView

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvatia.App
import com.alvatia.R
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.productItemBundleModel.ProductItemBundle
import com.alvatia.NewLook.EcomHome.models.productItemModel.ImagesItem
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.toRupee
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import java.text.DecimalFormat

import javax.inject.Inject

import kotlinx.android.synthetic.main.purchase_product.*

class PurchaseProductActivity : AppCompatActivity(), ClientContract.PurchaseProductView, SwipeRefreshLayout.OnRefreshListener {
    // Set to this activity in onCreate and passed to Utils.sendFreshchatMessage once an order
    // succeeds.
    private lateinit var context: Activity
    // Filled from the first collection's mobile images in onSuccessGettingProductItem, before the
    // delayed setProductImagePager call reads it.
    private lateinit var productImages: List<ImagesItem>
    private lateinit var presenter: PurchaseProductPresenter
    // Assigned from the "product" intent extra in setProductImage during onCreate; onResume and
    // onRefresh both read its productId.
    private lateinit var product: ProductItemBundle
    private var type: Int = 0
    // Appended after every amount produced by getEmiValueInFormat and getCreditInFormat.
    private val suffix = "/-"
    // Stays null until the presenter returns EMI details; makeOrder shows an error instead of
    // ordering while it is null, and the seek bar listener and order message read it.
    var selectEmiModel: SelectEmiModel? = null
    @Inject
    lateinit var mProductClient: ProductClient
    // Read from resources in onCreate, before any amount is formatted.
    private lateinit var rupee: String

    // The order matters here: the enter transition is postponed before the image starts loading,
    // and product is set by setProductImage before onResume asks for it.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_product)
        App.allAnalytics?.visitedScreen("Purchase Product Screen")


        // The postponed transition is resumed by scheduleStartPostponedTransition once Glide has
        // the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition()
        } else {
            supportPostponeEnterTransition()
        }
        App.appComponent!!.inject(this)
        context = this
        // setPresenter casts to the concrete presenter class, which is the one created here.
        setPresenter(PurchaseProductPresenter(this))
        purchaseProductSwipeRefresh.setOnRefreshListener(this)
        rupee = resources.getString(R.string.rs_sign)
        setupSeekBar()
        setProductImage(intent)
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        setBuyingType()
    }

    // A verified user places the order at once. For an unverified user the first click reveals
    // not_verified and relabels the button; a click while not_verified is visible opens the
    // verification screen and finishes this activity.
    private fun setBuyingType() {
        emi_plan_selected.setOnClickListener {
            if (App.pm!!.marvinApprovalStatus) {
                showUserIsVerified()
                makeOrder()
            } else {
                App.allAnalytics?.logEvent("BUY PRODUCT BUTTON CLICKED : USER NOT VERIFIED")
                if (not_verified.visibility == View.VISIBLE) {
                    OnClicksUtils().openScreen(this)
                    finish()
                } else {
                    showUserNotVerified()
                }
            }
        }
    }

    private fun showUserIsVerified() {
        not_verified.visibility = View.GONE
        emi_plan_selected.text = resources.getString(R.string.select_plan)
    }

    private fun showUserNotVerified() {
        not_verified.visibility = View.VISIBLE
        emi_plan_selected.text = resources.getString(R.string.verify_yourself)
    }

    // The duration sent is whatever setEmiDetails last wrote, e.g. "6 Months" after dragging into
    // the six-month range, or "12 Months" as set when EMI details arrive.
    private fun makeOrder() {
        if (selectEmiModel != null) {
            presenter.placeOrder(selectEmiModel!!,  selectEmi_seekDuration?.text.toString())
        } else {
            showOnErrorPlacingOrder()
        }
    }

    override fun showOnErrorPlacingOrder() {
        Utils.snackPeak(this, getString(R.string.error_placing_order))
    }

    // Tints both the track and the thumb with the primary colour.
    private fun setupSeekBar() {
        selectEmi_seekBar.progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.new_primary), PorterDuff.Mode.SRC_IN)
        selectEmi_seekBar.thumb.setColorFilter(ContextCompat.getColor(this, R.color.new_primary), PorterDuff.Mode.SRC_IN)
    }

    // Reloads the product on every resume with false as the second argument; onRefresh passes true
    // instead.
    override fun onResume() {
        super.onResume()
        presenter.getProductItem(product.productId, false)
    }

    // The image is requested through the CMS media URL with a 1000 by 1000 resize path built from
    // the product's image handle.
    private fun setProductImage(intent: Intent?) {
        intent?.let {
            product = it.getParcelableExtra<Parcelable>("product") as ProductItemBundle
            Glide.with(this)
                    .load(
                            CMSConstants.getMediaURL(
                                    "/resize=width:1000,height:1000/",
                                    product.productImageHandle))
                    .listener(object : RequestListener<String, GlideDrawable> {
                        // Returning false leaves failure handling to Glide; this path does not
                        // start the postponed transition.
                        override fun onException(e: Exception?, model: String,
                                                 target: Target<GlideDrawable>,
                                                 isFirstResource: Boolean): Boolean {
                            return false
                        }

                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        override fun onResourceReady(
                                resource: GlideDrawable,
                                model: String, target: Target<GlideDrawable>,
                                isFromCache: Boolean, isFirstResource: Boolean): Boolean {
                            // The transition is started only when the drawable is ready, and
                            // returning false still lets Glide put it into purchaseItemImage.
                            scheduleStartPostponedTransition(purchaseItemImage)
                            return false
                        }
                    })
                    .into(purchaseItemImage)
        }
    }

    // Waits for the next pre-draw pass so the view is laid out with its loaded image before the
    // transition starts.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun scheduleStartPostponedTransition(sharedElement: View) {
        sharedElement.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first makes it run only once; returning true lets
                        // that frame draw.
                        sharedElement.viewTreeObserver.removeOnPreDrawListener(this)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition()
                        } else {
                            supportPostponeEnterTransition()
                        }

                        return true
                    }
                })
    }

    override fun setPresenter(presenter: ClientContract.PurchaseProductPresenter) {
        this.presenter = presenter as PurchaseProductPresenter
    }

    // Only the first entry of the collection list is used. Its title and price fill the header,
    // its data is sent for EMI details, and its mobile images feed the pager. The refresh spinner
    // is cleared only when that first entry is non-null.
    override fun onSuccessGettingProductItem(productItemResponse: ProductItemResponse) {
        productItemResponse.data?.let {
            val productCollection = it.collectionses
            productCollection?.let {
                val item = it[0]
                item?.let {
                    selectEmi_productName.text = it.title
                    selectEmi_productPrice.text = it.price.toString().toRupee()
                    presenter.getEmiDetails(it)
                    productImages = productCollection[0]!!.mobileImages!! as List<ImagesItem>
                    // The pager is built 500 ms later on this thread's looper, reading
                    // productImages as assigned just above.
                    Handler().postDelayed({ setProductImagePager() }, 500)
                    purchaseProductSwipeRefresh.isRefreshing = false
                }
            }
        }
    }

    // The indicator is bound after the adapter is set, so it sees the page count of productImages.
    private fun setProductImagePager() {
        val pagerAdapter = ProductViewerAdapter(this, productImages)
        productPager.adapter = pagerAdapter
        productPagerIndicator.setViewPager(productPager)
    }

    // A null selectEmiModel throws at the !! and is caught here silently, so the previous model
    // and the seek bar wiring stay as they were.
    override fun onSuccessGettingEmiDetails(response: EmiCalResponse) {
        try {
            selectEmiModel = response.selectEmiModel!!
            type = response.type
            setEmiCal()
        } catch (e: Exception) {
        }
    }

    override fun onErrorGettingEmiDetails(error: String) {
        Utils.snackPeak(this, error)
    }

    override fun onErrorGettingProductItem(error: String) {
        Utils.snackPeak(this, error)
    }

    // Shows the twelve-month plan first. available_credit is hidden when marvinApprovalStatus is
    // true or userApprovalStatus is false; otherwise its visibility is left unchanged.
    private fun setEmiCal() {
        if (selectEmiModel != null) {
            if (App.pm!!.marvinApprovalStatus) {
                available_credit.visibility = View.GONE
            } else if (!App.pm!!.userApprovalStatus) {
                available_credit.visibility = View.GONE
            }

            // The twelve-month entry and all three of its amounts must be present, because each is
            // unwrapped with !!.
            val emi = selectEmiModel!!.emi
            val emiEntry = emi?.twelveMonths!!

            val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
            val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
            val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
            val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)
            setEmiDetails("12 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)

            // Seek bar ranges pick the plan: 3, 6, 9 or 12 months (only 3 or 6 without a 9 month plan)
            selectEmi_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // The nine-month check reads the current selectEmiModel, while the plan entries
                // come from emi captured when this listener was set. Example: progress 60 shows
                // the 9 month plan when a nine-month entry exists, and the 6 month plan when it
                // does not.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if ((selectEmiModel!!.emi?.nineMonths) == null) {

                        if (progress <= 25) {
                            val emiEntry = emi.threeMonths!!
                            val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                            val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                            val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                            val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                            setEmiDetails("3 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                        } else if (progress > 25) {
                            val emiEntry = emi.sixMonths!!
                            val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                            val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                            val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                            val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                            setEmiDetails("6 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                        }
                    } else {
                        when {
                            progress in 0..25 -> {
                                // Here a missing three-month entry leaves the display unchanged;
                                // the other ranges unwrap their entries with !!.
                                emi.threeMonths?.let { emiEntry ->
                                    val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                                    val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                                    val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                                    val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                                    setEmiDetails("3 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                                }
                            }
                            progress in 26..50 -> {
                                val emiEntry = emi.sixMonths!!
                                val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                                val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                                val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                                val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                                setEmiDetails("6 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                            }
                            progress in 51..75 -> {
                                val emiEntry = emi.nineMonths!!
                                val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                                val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                                val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                                val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                                setEmiDetails("9 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                            }
                            progress > 75 -> {
                                val emiEntry = emi.twelveMonths!!
                                val down_payment = getEmiValueInFormat(emiEntry.downPayment!!)
                                val monthlyEmi = getEmiValueInFormat(emiEntry.monthlyEmi!!)
                                val totalPayment = getEmiValueInFormat(emiEntry.totalPlanPayment!!)
                                val creditAvailable = getCreditInFormat(selectEmiModel!!.creditAvailable!!)

                                setEmiDetails("12 Months", down_payment, monthlyEmi, totalPayment, creditAvailable)
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } else {
            // The retry action calls setEmiCal again, which re-reads selectEmiModel and so fills
            // the plans only if EMI details have arrived in the meantime.
            Utils.showSnackbarActionable(this, getString(R.string.try_again), getString(R.string.retry)) {
                setEmiCal()
            }
        }
    }

    override fun onSuccessFullyPlacingOrder() {
        var requestOrderMessage: String
        if (selectEmiModel!!.productUrl.equals("http://www.google.co.in", ignoreCase = true)) {
            requestOrderMessage = ("I want " + selectEmi_seekDuration.text.toString() + " plan for " +
                    selectEmiModel!!.productName + " & Price is " + rupee + selectEmiModel!!.productPrice.toString() + ".")
        } else {
            requestOrderMessage = ("I want " + selectEmi_seekDuration.text.toString() + " plan for " + selectEmiModel!!.productName +
                    ". The product URL is: " + selectEmiModel!!.productUrl + " & Price is " + rupee + selectEmiModel!!.productPrice.toString() + ".")
        }
        // The same text is sent to the chat and to the analytics ops call before the success
        // screen replaces the layout.
        Utils.sendFreshchatMessage(context, requestOrderMessage)
        App.allAnalytics!!.sentInfoToOps(requestOrderMessage)
        showOrderSuccessFullyPlacedScreen()
    }

    override fun onRefresh() {
        presenter.getProductItem(product.productId, true)
    }

    // Replaces whatever is in the R.id.fragment container with RequestReceived; commit schedules
    // the change rather than running it at once.
    private fun showOrderSuccessFullyPlacedScreen() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, RequestReceived())
                .commit()
    }

    // Created in onCreate, then shown through UIUtils with the place-order text when the presenter
    // asks for progress.
    private var mProgressDialog: Dialog? = null

    override fun onFailurePlacingOrder(error: String) {
        Utils.snackPeak(this, error)
    }

    override fun progressDialogVisibility(visibility: Boolean) {
        if (visibility) {
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.place_order))
        } else {
            // Hiding dismisses the dialog only when it is showing.
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    // The duration text written here is read back by makeOrder and by the order success message.
    fun setEmiDetails(duration: String, downPayment: String, monthlyEmi: String, totalPayment: String, creditAvailable: String) {
        selectEmi_seekDuration.text = duration
        selectEmi_downPayment.text = downPayment
        selectEmi_monthlyEmi.text = monthlyEmi
        selectEmi_totalPayment.text = totalPayment
        selectEmi_creditAvailable.text = creditAvailable
    }

    // The pattern keeps at most one fraction digit and no grouping, using the default locale's
    // symbols: 1234.56 becomes "1234.6" and 1000.0 becomes "1000".
    private val df = DecimalFormat("###.#")

    // Example: 1234.56 gives the rupee sign, then "1234.6", then "/-".
    fun getEmiValueInFormat(value: Double): String {
        return rupee + df.format(value) + suffix
    }

    // The credit value is used as the string received, without number formatting.
    fun getCreditInFormat(value: String): String {
        return rupee + value + suffix
    }
}
