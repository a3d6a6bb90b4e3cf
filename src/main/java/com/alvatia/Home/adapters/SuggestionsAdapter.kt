/*
 * Shows a horizontal list of product suggestions on the home screen and routes taps on them to
 * loan, fee, movie, shopping or EMI flows. The init block reads two index-aligned string arrays of
 * titles and drawable names, then drops entries the preferences disable; every later method reads
 * the filtered lists. A tap on a fee or movie entry either opens a bottom sheet or sends the user
 * to the EMI calculator. Confirming a sheet calls getEmiDetail, which queries ProductClient off
 * the main thread, shows a progress dialog meanwhile, and opens OrderActivity depending on the
 * response type.
 */
package com.alvatia.Home.adapters

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.EmiCalculator.EmiCalculatorActivity
import com.alvatia.Home.HomeActivity
import com.alvatia.NewLook.CashLoan.CashLoanActivity
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.widgets.DialogFeesSheet
import com.alvatia.widgets.DialogMovieSheet
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class SuggestionsAdapter(private val mActivity: HomeActivity) :
        RecyclerView.Adapter<SuggestionsAdapter.ItemViewHolder>() {
    /**
     * Drawable names kept index-aligned with titleList, so one position selects a title and its
     * image.
     */
    private val imageList: MutableList<String>
    /**
     * Full, unfiltered title array from resources, kept separately from titleList.
     */
    private val titles: Array<String>
    private val titleList : MutableList<String>
    /**
     * Shared by getEmiDetail and hideProgressDialog; it is shown before each request and dismissed
     * when the request returns or fails.
     */
    private val mProgressDialog: Dialog
    /**
     * Held in a field so the sheet's callbacks stay referenced while the sheet is open.
     */
    private var feesButtonOnClickListener: DialogFeesSheet.ButtonOnClickListener? = null
    private var newButtonOnClickListener: DialogMovieSheet.ButtonOnClickListener? = null

    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var messageUtils: ChatMessageUtils

    init {
        // Must run first, because the filtering below reads pm; the !! throws if the app component
        // has not been built yet.
        App.appComponent!!.inject(this)
        titles = mActivity.resources.getStringArray(R.array.suggestion_titles)
        val imageArray = mActivity.resources.getStringArray(R.array.suggestion_images)
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        // Mutable copies let entries be removed without touching the resource arrays; both arrays
        // must have the same length and order.
        titleList = titles.copyOf().toMutableList()
        imageList = imageArray.copyOf().toMutableList()
        // The movie entry is the last one in both arrays
        if (!pm.isMovieEnable) {
            // The last index is computed before the first entry can be removed, so the two
            // removals never shift each other's target.
            titleList.removeAt(titleList.size - 1)
            imageList.removeAt(imageList.size - 1)
        }
        // The online shopping entry is the first one in both arrays
        if (!pm.isOnlineShoppingEnable) {
            // Example: five entries with both flags off leave original entries 1 to 3, three rows
            // in all.
            titleList.removeAt(0)
            imageList.removeAt(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemLayoutView = LayoutInflater.from(parent.context)
                .inflate(R.layout.suggestions_adapter, parent, false)
        return ItemViewHolder(itemLayoutView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val title = titleList[position]
        val imagename = imageList[position]
        // Views are recycled, so visibility is set on every bind and no state from an earlier row
        // carries over.
        holder.suggestion_ecom_images.setVisibility(View.GONE)
        holder.suggestion_text.setVisibility(View.VISIBLE)
        if (position == titles.size - 1) {
            val params = holder.parent.layoutParams as RecyclerView.LayoutParams
            params.setMargins(dpAsPixels(10), 0, dpAsPixels(10), 0)
            holder.parent.layoutParams = params
        }
        holder.suggestion_text.text = title
        // If decoding the drawable runs out of memory, the row keeps its text and simply shows no
        // new image.
        try {
            holder.suggestion_image.setImageResource(
                    mActivity.resources.getIdentifier(imagename, "drawable", mActivity.packageName))
        } catch (ignored: OutOfMemoryError) {
        }

        // The action is chosen by the exact title text, so a title not matched below does nothing
        // when tapped.
        holder.parent.setOnClickListener {
            when (title) {
                    "Cash Loan" -> {
                        mActivity.startActivity(Intent(mActivity, CashLoanActivity::class.java))
                    }
                    "Pay fees" -> {
                        App.allAnalytics!!.clickedProductType(titles[2])

                        // Either approval flag is enough to open the in-app sheet; without both,
                        // the user goes to the EMI calculator, with INTENT_TAG telling it which
                        // product flow to use.
                        if (pm.userApprovalStatus || pm.marvinApprovalStatus  ) {
                            openFeesSheet()
                        } else {
                            val intent = Intent(mActivity, EmiCalculatorActivity::class.java)
                            intent.putExtra("INTENT_TAG", "FEE")
                            mActivity.startActivity(intent)
                        }
                    }
                    "Movie tickets" -> {
                        App.allAnalytics!!.clickedProductType(titles[3])

                        if (pm.userApprovalStatus || pm.marvinApprovalStatus  ) {
                            openMovieSheet()
                        } else {
                            val intent = Intent(mActivity, EmiCalculatorActivity::class.java)
                            intent.putExtra("INTENT_TAG", "MOVIE")
                            mActivity.startActivity(intent)
                        }
                    }
                    "Flipkart" -> {
                        FlavorsUtils.goToRCWebview(mActivity, "https://www.flipkart.com", 1)
                    }
                    "Amazon" -> {
                        FlavorsUtils.goToRCWebview(mActivity, "http://www.amazon.in", 0)
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * Converts dp to pixels with rounding: at density 2.625, 10 dp gives 26.25 + 0.5 = 26.75,
     * which truncates to 26.
     */
    private fun dpAsPixels(sizeInDp: Int): Int {
        val scale = mActivity.resources.displayMetrics.density
        return (sizeInDp * scale + 0.5f).toInt()
    }


    /**
     * Any exception while building or showing the sheet is caught, printed and shown to the user
     * as a short toast, so a tap never crashes the screen.
     */
    private fun openFeesSheet() {
        try {
            val mySheet = DialogFeesSheet.newInstance()
            feesButtonOnClickListener = object : DialogFeesSheet.ButtonOnClickListener {
                // Dismisses the sheet first, then passes the price and name the user typed into
                // getEmiDetail.
                override fun onPositiveClick() {
                    mySheet.dismiss()
                    getEmiDetail("http://www.google.co.in", "",mySheet._price.text.toString(), mySheet._name.text.toString())
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()

                }
            }


            if (feesButtonOnClickListener == null)
                throw TypeCastException("null cannot be cast to non-null type com.alvatia.widgets.DialogFeesSheet.ButtonOnClickListener")
            mySheet.connectListener(feesButtonOnClickListener!!)
            mySheet.show(mActivity.supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openMovieSheet() {
        try {
            val mySheet = DialogMovieSheet.newInstance()
            newButtonOnClickListener = object : DialogMovieSheet.ButtonOnClickListener {
                // Same flow as the fees sheet: dismiss, then request EMI details with the entered
                // price and name.
                override fun onPositiveClick() {
                    mySheet.dismiss()

                    getEmiDetail("http://www.google.co.in", "",mySheet._price.text.toString(), mySheet._name.text.toString())
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()

                }
            }
            if (newButtonOnClickListener == null)
                throw TypeCastException("null cannot be cast to non-null type com.alvatia.widgets.DialogMovieSheet.ButtonOnClickListener")
            mySheet.connectListener(newButtonOnClickListener!!)
            mySheet.show(mActivity.supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int {
        // Uses the filtered list, so bound positions always index titleList and imageList within
        // range.
        return titleList.size
    }

    /**
     * Looks up the row's views once per holder; a layout missing one of these ids, or with a
     * different view type, fails the cast when the holder is created.
     */
    class ItemViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        val suggestion_text: TypefaceTextView
        val suggestion_image: ImageView
        val parent: LinearLayout
        val suggestion_ecom_images: LinearLayout

        init {
            parent = itemLayoutView.findViewById(R.id.parent) as LinearLayout
            suggestion_text = itemLayoutView.findViewById(R.id.suggestion_text) as TypefaceTextView
            suggestion_image = itemLayoutView.findViewById(R.id.suggestion_image) as ImageView
            suggestion_ecom_images = itemLayoutView.findViewById(R.id.suggestion_ecom_images) as LinearLayout
        }
    }

    /**
     * Sends one EMI request and turns its response into navigation; nothing is returned to the
     * caller.
     */
    fun getEmiDetail(
            link: String, productImage: String, price: String, productName: String ) {
        val params = HashMap<String, Any>()
        params["product_url"] = link
        params["product_image"] = productImage
        // The price must be a whole number: toLong throws NumberFormatException before any request
        // is sent or the dialog is shown.
        params["product_price"] = price.toLong()
        params["product_name"] = productName
        params["shipping_address"] = pm.currentLocationAddress
        App.allAnalytics!!.requestedEMI(productName, price, link)

        // The dialog is shown before subscribing; both onNext and onError dismiss it, so it stays
        // up only while the request is pending.
        UIUtils.rcProgressDialog(mProgressDialog, mActivity.getString(R.string.fetching_emi_details))
        mProductClient.getEmiDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<EmiCalResponse>() {
                    override fun onNext(genericResponse: EmiCalResponse) {
                        Timber.e("SELECT EMI ERROR", "" + genericResponse.result)
                        hideProgressDialog()
                        if (genericResponse.result == "error") {
                            Timber.e("SuggestionsAdapter", "error")

                            // Only an error of type 3 leads anywhere: OrderActivity opens with
                            // whereToGo 1 and the available credit limit. Other error types only
                            // log.
                            if (genericResponse.type == 3 ) {
                                val intent = Intent(mActivity, OrderActivity::class.java)
                                intent.putExtra("whereToGo", 1)
                                intent.putExtra("available_credit_limit", genericResponse.availableCreditLimit)
                                mActivity.startActivity(intent)
                            }
                        } else {

                            // Types 4 and 5 are handled the same way, passing the EMI selection to
                            // OrderActivity as JSON with whereToGo 2; any other type opens
                            // nothing.
                            when (genericResponse.type) {
                                4 -> {
                                    val intent = Intent(mActivity, OrderActivity::class.java)
                                    intent.putExtra("whereToGo", 2)
                                    intent.putExtra("SelectEmi", Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intent)

                                }

                                5 -> {
                                    val intent = Intent(mActivity, OrderActivity::class.java)
                                    intent.putExtra("whereToGo", 2)
                                    intent.putExtra("SelectEmi", Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intent)
                                }
                            }
                        }
                    }

                    // A failed request only hides the dialog and logs the message; the user sees
                    // no error text.
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.e("SuggestionsAdapter", "ERROR: " + e.message)
                    }

                    override fun onComplete() {
                        Timber.d("SuggestionsAdapter", "Get Product EMI Details - onComplete")
                    }
                })
    }

    /**
     * The isShowing check lets both callbacks call this without dismissing a dialog that is not on
     * screen.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing) mProgressDialog.dismiss()
    }
}
