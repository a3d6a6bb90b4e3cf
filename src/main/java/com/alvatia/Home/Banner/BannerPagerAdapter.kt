/*
 * Pages a fixed set of banner images, one page per name in the banner_image string array, and
 * turns a tap on a page into an action chosen by its position. Positions 2 and 3 open a fee or
 * travel bottom sheet when either approval flag in preferences is set, and otherwise start the EMI
 * calculator with a tag. The positive button on either sheet calls getEmiDetail. That method
 * builds a request map, shows the shared progress dialog and fetches EMI details, then may open
 * the order screen depending on the response. The inject call in init must finish before any tap,
 * because click handling reads the injected fields.
 */
package com.alvatia.Home.Banner

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.Home.HomeActivity
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.SmartCard.CardUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.widgets.DialogFeesSheet
import com.alvatia.widgets.DialogTravelSheet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

import timber.log.Timber

class BannerPagerAdapter(private val mActivity: HomeActivity) : PagerAdapter() {

    /**
     * Filled by the inject call in init; as lateinit fields, reading them before that call throws.
     */
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Each entry is a drawable resource name, and the array length sets the page count.
     */
    private val images: Array<String> = mActivity.resources.getStringArray(R.array.banner_image)
    /**
     * One dialog is reused for every EMI request: getEmiDetail shows it and hideProgressDialog
     * dismisses it.
     */
    private val mProgressDialog: Dialog
    /**
     * Each field holds the listener built by the latest call to openFeesSheet or openTravelSheet,
     * which replaces it.
     */
    private var feesButtonOnClickListener: DialogFeesSheet.ButtonOnClickListener? = null
    private var buttonOnClickListener: DialogTravelSheet.ButtonOnClickListener? = null

    init {
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        // Runs in the constructor so that pm and mProductClient are set before any page can be
        // tapped.
        App.appComponent!!.inject(this)
    }

    override fun getCount(): Int {
        return images.size
    }

    /**
     * Inflates without attaching, then adds the view by hand; the returned view is the page key
     * that isViewFromObject compares by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context)
                .inflate(R.layout.banner_card, container, false)
        container.addView(itemView)

        val image_pos = images[position]

        val banner_image = itemView.findViewById(R.id.banner_image) as ImageView

        // Resolves the drawable at runtime from the array's name string rather than from a
        // compiled resource id.
        banner_image.setImageResource(mActivity.resources.getIdentifier(
                image_pos, "drawable", mActivity.packageName))

        // The branch depends on page position, not on the image name, so reordering the
        // banner_image array changes which image triggers which action. Positions above 3 do
        // nothing on tap.
        banner_image.setOnClickListener {
            when (position) {
                0 -> {
                    App.allAnalytics!!.clickedProductType("Smart Card")
                    CardUtils().openCardScreen(mActivity)
                }
                1 -> {
                    App.allAnalytics!!.clickedProductType("Deals")
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.new_primary_2))
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(mActivity, Uri.parse("https://www" +
                            ".shop.example/deals/"))
                }
                2 -> {
                    App.allAnalytics!!.clickedProductType("Pay Fee")
                    // If either approval flag is true, the fees sheet opens; only when both are
                    // false does the calculator start.
                    if (pm.userApprovalStatus || pm.marvinApprovalStatus) {
                        openFeesSheet()
                        // Show Fees BottomSheet
                    } else {
                        // Open EMI Calculator
                        val intent = Intent(mActivity, EmiCalculatorActivity::class.java)
                        // This tag value is the only difference from the travel branch's
                        // calculator launch.
                        intent.putExtra("INTENT_TAG", "FEE")
                        mActivity.startActivity(intent)
                    }
                }
                3 -> {
                    App.allAnalytics!!.clickedProductType("Travel")
                    if (pm.userApprovalStatus || pm.marvinApprovalStatus) {
                        openTravelSheet()
                        // Show Travel Bottomsheet
                    } else {
                        // Open EMI Calculator
                        val intent = Intent(mActivity, EmiCalculatorActivity::class.java)
                        intent.putExtra("INTENT_TAG", "TRAVEL")
                        mActivity.startActivity(intent)
                    }
                }
            }
        }

        return itemView
    }

    /**
     * Removes the same view instance that instantiateItem added and returned.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View?)
    }

    /**
     * Identity works here because the key returned by instantiateItem is the page view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * A value of 1f gives each page the pager's full width.
     */
    override fun getPageWidth(position: Int): Float {
        return 1f
    }


    /**
     * Builds a travel sheet, wires its buttons and shows it; the positive button hands the entered
     * values to getEmiDetail.
     */
    private fun openTravelSheet() {
        try {
            val mySheet = DialogTravelSheet.newInstance()
            buttonOnClickListener = object : DialogTravelSheet.ButtonOnClickListener {
                override fun onPositiveClick() {
                    mySheet.dismiss()
                    // The link is fixed and the image is empty; the price comes from the sheet's
                    // _price text and the name from getName().
                    getEmiDetail("http://www.google.co.in", "", mySheet._price.text.toString(),
                            mySheet.getName())
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()
                }
            }
            // The listener is connected before the sheet is shown.
            mySheet.connectListener(buttonOnClickListener as DialogTravelSheet.ButtonOnClickListener)
            mySheet.show(mActivity.supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The price must be a whole-number string: "2500" becomes 2500L. Input like "2500.50" or ""
     * shows a message and sends no request.
     */
    fun getEmiDetail(link: String, productImage: String, price: String, productName: String) {
        // The map holds both strings and a Long price, so its values are typed as Any.
        val orderDetail = HashMap<String, Any>()
        orderDetail["product_url"] = link
        orderDetail["product_image"] = productImage
        // Parsing does not trim: " 2500" and "2,500" also give null, so no request is sent for
        // them.
        val priceValue = price.toLongOrNull()
        if (priceValue == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.please_enter_a_valid_amount), Toast.LENGTH_SHORT).show()
            return
        }
        orderDetail["product_price"] = priceValue
        orderDetail["product_name"] = productName
        orderDetail["shipping_address"] = pm.currentLocationAddress
        // Analytics gets the raw price string, not the parsed Long.
        App.allAnalytics!!.requestedEMI(productName, price, link)
        // Shown before the request starts; both onNext and onError hide it.
        UIUtils.rcProgressDialog(mProgressDialog, mActivity.getString(R.string.fetching_emi_details))
        // The request runs on the io scheduler, and results arrive on the main thread, where the
        // dialog, logging and activity starts are handled.
        mProductClient.getEmiDetails(orderDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EmiCalResponse>() {
                    // This does not hide the dialog; that relies on onNext having run first.
                    override fun onComplete() {
                        Timber.tag("SuggestionsAdapter").d("Get Product EMI Details - onComplete")
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.tag("SuggestionsAdapter").e("ERROR: " + e.message)
                    }

                    override fun onNext(genericResponse: EmiCalResponse) {
                        Timber.tag("SELECT EMI ERROR").e("" + genericResponse.result)
                        hideProgressDialog()
                        // For an "error" result, only type 3 acts: it opens the order screen with
                        // whereToGo 1 and the available credit limit. Any other type is only
                        // logged.
                        if (genericResponse.result == "error") {
                            Timber.tag("SuggestionsAdapter").e("error")
                            when (genericResponse.type) {
                                3 -> {
                                    val orderIntent = Intent(mActivity, OrderActivity::class.java)
                                    orderIntent.putExtra("whereToGo", 1)
                                    orderIntent.putExtra("available_credit_limit", genericResponse
                                            .availableCreditLimit)
                                    mActivity.startActivity(orderIntent)
                                }
                            }

                        } else {
                            // For a non-error result, types 4 and 5 take the same path. For
                            // example, type 5 opens the order screen with whereToGo 2 and
                            // selectEmiModel serialized to JSON. Any other type does nothing.
                            when (genericResponse.type) {
                                4 -> {
                                    val orderIntent = Intent(mActivity, OrderActivity::class.java)
                                    orderIntent.putExtra("whereToGo", 2)
                                    orderIntent.putExtra("SelectEmi", Gson().toJson(genericResponse
                                            .selectEmiModel))
                                    mActivity.startActivity(orderIntent)
                                }
                                5 -> {
                                    val orderIntent = Intent(mActivity, OrderActivity::class.java)
                                    orderIntent.putExtra("whereToGo", 2)
                                    orderIntent.putExtra("SelectEmi", Gson().toJson(genericResponse
                                            .selectEmiModel))
                                    mActivity.startActivity(orderIntent)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Dismisses the dialog only while it is showing, so a second response or error callback does
     * not try to dismiss it again.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }


    /**
     * Mirrors openTravelSheet, except that the name is read from the sheet's _name text field.
     */
    private fun openFeesSheet() {
        try {
            val mySheet = DialogFeesSheet.newInstance()
            feesButtonOnClickListener = object : DialogFeesSheet.ButtonOnClickListener {
                override fun onPositiveClick() {
                    mySheet.dismiss()
                    // The link is fixed and the image is empty, as in the travel flow; price and
                    // name come from the sheet's text fields.
                    getEmiDetail("http://www.google.co.in", "",
                            mySheet._price.text.toString(), mySheet._name.text.toString())
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()
                }
            }
            mySheet.connectListener(feesButtonOnClickListener as DialogFeesSheet.ButtonOnClickListener)
            mySheet.show(mActivity.supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }
}
