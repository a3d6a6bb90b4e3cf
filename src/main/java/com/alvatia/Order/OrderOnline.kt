/*
 * Screen where a user supplies a product link and price and asks for EMI details for that product.
 * The link and price can come from a "ProductDetails" bundle at launch, from a web view result in
 * onActivityResult, from typing, or from the clipboard. Pasting checks the link and fetches
 * product info that fills in the price. The fields link, price, productName and productImage carry
 * the product from these entry points into getEmiDetail. getEmiDetail sends them to ProductClient
 * and opens OrderActivity or shakes a field, depending on the response. Both network calls share
 * one progress dialog and one CompositeDisposable, and onDestroy releases both.
 */
package com.alvatia.Order

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.Home.HomeUtils
import com.alvatia.Order.adapters.ShopsAdapter
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.OrderOnlineModel
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextInputEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_order_online.*
import timber.log.Timber

/**
 * The injected clients and PreferencesManager are only usable after the inject call in onCreate,
 * so no member may touch them earlier.
 */
class OrderOnline: BaseActivity(){
    @Inject
    lateinit var userClient:UserClient
    @Inject
    lateinit var mProductClient:ProductClient
    @Inject
    lateinit var pm:PreferencesManager
    /**
     * Used as the Timber tag for EMI logging and as the prefix of error messages.
     */
    internal var TAG = "Online Order"
    /**
     * Created in onCreate and shared by both requests, so hideProgressDialog depends on onCreate
     * having run.
     */
    private lateinit var mProgressDialog: Dialog
    lateinit var mActivity: Activity
    /**
     * Holds the link from wherever it last came from: the bundle, the web view result, the typed
     * field or the pasted text after "http".
     */
    private var link = ""
    private var productName:String = ""
    private var price = ""
    private var productImage = ""
    /**
     * Collects every subscription made here so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads only the first clip item. It writes the item into the link field and passes the same
     * text to buyOnEMI. An empty clipboard shows a toast, and any exception is swallowed silently.
     */
    private fun pasteLink(){
        val clipboard=  mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data=clipboard.primaryClip
        try {
            if(data != null){
                val item =  data.getItemAt(0)
                if(item != null) {
                    product_link.setText(item.text.toString())
                    buyOnEMI(item.text.toString())
                }
            }
            else{
                Toast.makeText(mActivity, "Nothing to paste", Toast.LENGTH_SHORT).show()
            }
        }
        catch (ignore:Exception){

        }
    }
    /**
     * When pm.throughElsewhere is set, back hands navigation to HomeUtils.openHome instead of
     * closing this screen normally.
     */
    override fun onBackPressed() {
        if(pm.throughElsewhere)
        {
            HomeUtils.openHome(mActivity)
        }
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_order_online)

        // The click listener may be set before mActivity is assigned, because it can only fire
        // after onCreate has returned.
        paste.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
               pasteLink()
            }
        })
        mActivity = this
        // Injection must come before any use of pm, userClient or mProductClient, including in
        // click handlers.
        App.appComponent!!.inject(this)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        App.allAnalytics!!.visitedScreen("Order Online Screen")
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        shops_list.layoutManager = layoutManager
        val shopsAdapter = ShopsAdapter(mActivity as AppCompatActivity)
        shops_list.adapter = shopsAdapter


        /**
         * Bold typeface for the submit button.
         */
        val typeface = android.graphics.Typeface.createFromAsset(mActivity.assets, mActivity.getString(R.string.source_sans_bold))
        product_link_entered.typeface = typeface

        // Submits only when both fields are non-empty. Otherwise the link is checked first, so if
        // both are empty only the link field shakes.
        product_link_entered.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                price = findViewById<TypefaceTextInputEditText>(R.id.product_price).text.toString()
                link  = findViewById<TypefaceTextInputEditText>(R.id.product_link).text.toString()
                if(price != "" && link != "") {
                    price = findViewById<TypefaceTextInputEditText>(R.id.product_price).text.toString()
                    link  = findViewById<TypefaceTextInputEditText>(R.id.product_link).text.toString()
                    // Drops any text before "http" when it is not at the start. For example, text
                    // with "http" at index 6 keeps characters from index 6 on. An index of 0 or -1
                    // leaves the link as it is.
                    if (link.indexOf("http") > 0) link = link.substring(link.indexOf("http"))
                    getEmiDetail()
                }
                else if (link == ""){
                    product_linkValidation()
                }
                else if (price == ""){
                    product_priceValidation()
                }
            }
        })

        action_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })


        // Pre-fills the product from the launching bundle. The text watcher is added only
        // afterwards, so these setText calls do not trigger it, and the paste button is hidden
        // explicitly.
        val intent = getIntent()
        if(intent.hasExtra("ProductDetails"))
        {
            val bundle = getIntent().getBundleExtra("ProductDetails");
            link = bundle.getString("productURL") ?: ""
            price = bundle.getString("productCost") ?: ""
            productName = bundle.getString("productName") ?: ""
            productImage = bundle.getString("productImage") ?: ""
            findViewById<TypefaceTextInputEditText>(R.id.product_link).setText(bundle.getString("productURL"))
            findViewById<TypefaceTextInputEditText>(R.id.product_price).setText(bundle.getString("productCost"))
            paste.visibility = View.GONE
        }
        findViewById<TypefaceTextInputEditText>(R.id.product_link).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }
            // The paste button is shown only while the link field is blank once characters at or
            // below a space are trimmed, and hidden otherwise.
            override fun afterTextChanged(s: Editable) {
                if(findViewById<TypefaceTextInputEditText>(R.id.product_link).text.toString().trim({ it <= ' ' }) == "")
                {
                    paste.visibility = View.VISIBLE
                }else if(findViewById<TypefaceTextInputEditText>(R.id.product_link).text.toString().trim({ it <= ' ' }) != "")
                {
                    paste.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Only RESULT_OK results are handled. LIST_ACTIVITY is accepted but does nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.LIST_ACTIVITY -> {
                }
                Constants.WEBVIEW_ACTIVITY -> try {
                    // Missing extras throw here, so the catch below shows the generic error
                    // snackbar instead of the screen reading empty values.
                    val b = intent!!.extras ?: throw NullPointerException()
                    //get the product extras passed back from the web view.
                    link = b.getString("productURL") ?: ""
                    price = b.getString("productCost") ?: ""
                    productName = b.getString("productName") ?: ""
                    productImage = b.getString("productImage") ?: ""
                    // The text watcher is active by now, but paste is still hidden explicitly
                    // because the URL extra may be null or blank.
                    findViewById<TypefaceTextInputEditText>(R.id.product_link).setText(b.getString("productURL"))
                    findViewById<TypefaceTextInputEditText>(R.id.product_price).setText(b.getString("productCost"))
                    paste.visibility = View.GONE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Utils.snackPeak(mActivity, mActivity.getString(R.string.something_went_wrong))
                }

            }
        }
    }

    /**
     * The dialog is dismissed and the subscriptions are disposed before super, so no pending
     * callback can touch views or the dialog after destruction.
     */
    override fun onDestroy() {
        hideProgressDialog()
        disposables.clear()
        super.onDestroy()
    }




    /**
     * Dismisses only if showing, so every callback path can call it without checking the dialog's
     * state first.
     */
    internal fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }



    /**
     * Puts the enter-price prompt into the price field itself and shakes it for 2000 ms. The
     * submit button stays disabled until the animation ends, and then the prompt is cleared so the
     * user can type.
     */
    fun product_priceValidation(){
        findViewById<TypefaceTextInputEditText>(R.id.product_price).setText(getString(R.string.enter_price))
        val animShake = AnimationUtils.loadAnimation(mActivity,R.anim.shake)
        animShake.setDuration(2000)
        product_link_entered.setEnabled(false)
        animShake.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                findViewById<TypefaceTextInputEditText>(R.id.product_price).setText("")
                product_link_entered.setEnabled(true)
            }
            override fun onAnimationStart(p0: Animation?) {

            }

        })
        findViewById<TypefaceTextInputEditText>(R.id.product_price).startAnimation(animShake)

    }

    /**
     * Mirrors product_priceValidation for the link field: it shows the prompt, shakes the field,
     * disables submit, then clears the field and re-enables submit when the animation ends.
     */
    fun product_linkValidation(){
        findViewById<TypefaceTextInputEditText>(R.id.product_link).setText(getString(R.string.enter_url))
        val animShake = AnimationUtils.loadAnimation(mActivity,R.anim.shake)
        animShake.setDuration(2000)
        product_link_entered.setEnabled(false)
        animShake.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(p0: Animation?) {

            }
            override fun onAnimationEnd(p0: Animation?) {

                findViewById<TypefaceTextInputEditText>(R.id.product_link).setText("")
                product_link_entered.setEnabled(true)
            }
            override fun onAnimationStart(p0: Animation?) {

            }

        })
        findViewById<TypefaceTextInputEditText>(R.id.product_link).startAnimation(animShake)
    }



    /**
     * Builds the EMI request from the current fields and the saved shipping address. It shows the
     * progress dialog, subscribes on io and delivers the result on the main thread.
     */
    private fun getEmiDetail(){
        val params = HashMap<String, Any>()
        // An empty or unparseable price leaves n at 0.0, and the request is still sent. For
        // example, "1499.50" becomes 1499.5, while "abc" sends 0.0.
        var n = 0.0
        if (price.length > 0) {
            try {
                n = java.lang.Double.parseDouble(price)
            } catch (e: Exception) {

            }

        }
        params["product_url"] = link
        params["product_image"] = productImage
        params["product_price"] = n
        params["product_name"] = productName
        params["shipping_address"] = pm.currentLocationAddress

        App.allAnalytics!!.requestedEMI(productName,price,link)

        var mmessage = mActivity.getString(R.string.fetching_emi_details)
        UIUtils.rcProgressDialog(mProgressDialog, mmessage)
        disposables.add(mProductClient.getEmiDetails(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<EmiCalResponse>() {
                    // Does not hide the dialog; onNext or onError already did.
                    override fun onComplete() {
                        Timber.tag(TAG).d("Get Product EMI Details - onComplete")

                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Timber.e(e, "%s ERROR: %s", TAG, e.message)
                        Utils.snackPeak(mActivity, mActivity.getString(R.string.something_went_wrong))
                    }

                    // Routes on result and type. With result "error", type 1 shakes the price
                    // field, type 2 shakes the link field, and type 3 opens OrderActivity with
                    // whereToGo 1 and the credit limit. With any other result, types 4 and 5 both
                    // open OrderActivity with whereToGo 2 and selectEmiModel as JSON. Other types
                    // only close the dialog.
                    override fun onNext(genericResponse: EmiCalResponse) {

                        Timber.tag("SELECT EMI ERROR").e("" + genericResponse.result)

                        hideProgressDialog()

                        if (genericResponse.result == "error"){
                            Timber.tag("ORDER ONLINE").e("error")
                            when(genericResponse.type) {

                                1 -> product_priceValidation()
                                2 -> product_linkValidation()
                                3 -> {
                                    var intent = Intent(mActivity, OrderActivity::class.java)
                                    intent.putExtra("whereToGo", 1)
                                    intent.putExtra("available_credit_limit", genericResponse.availableCreditLimit)
                                    mActivity.startActivity(intent)
                                    // finish follows startActivity so this screen leaves the back
                                    // stack once OrderActivity opens.
                                    finish()
                                }
                            }
                        }else{
                            when(genericResponse.type) {
                                4 -> {
                                    var intent = Intent(mActivity, OrderActivity::class.java)
                                    intent.putExtra("whereToGo", 2)
                                    intent.putExtra("SelectEmi", Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intent)
                                    finish()
                                }
                                5 -> {
                                    var intent = Intent(mActivity,OrderActivity::class.java)
                                    intent.putExtra("whereToGo",2)
                                    intent.putExtra("SelectEmi",Gson().toJson(genericResponse.selectEmiModel))
                                    mActivity.startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }
                }))
    }

    /**
     * Flow for pasted text: it sets the store type, checks the product page, trims the link to
     * start at "http", then fetches product info. A failed page check shows an indefinite
     * snackbar, and no request is sent.
     */
    private fun buyOnEMI(url:String){
        try {
            // Store type for checkProductPage:
            // Amazon = 0, Flipkart = 1, any other store = 2
            var Type: Int = 2

            // "amazon" is tested before "flipkart", so a URL containing both gets type 0.
            if (url.contains("amazon"))
                Type = 0
            else if (url.contains("flipkart"))
                Type = 1

            //Basic check for single product page
            val isCorrectURL = Utils.checkProductPage(url, Type)

            if(isCorrectURL) {
                //keep the link from "http" onwards and display progress dialog
                val startIndx = url.indexOf("http")
                link = url.substring(startIndx)

                var mmessage = mActivity.getString(R.string.fetching_product_detail)
                UIUtils.rcProgressDialog(mProgressDialog, mmessage)
                getProductInfo(link)
            }else{
                var mmessage = mActivity.getString(R.string.please_check_if_this_is_a_product_url)
                Utils.showSnackbarIndefinite(mActivity, mmessage)
            }
        }catch (exception:Exception){
            exception.printStackTrace()
            hideProgressDialog()
        }

    }

    /**
     * Asks userClient for product info by URL. Only a "success" result writes the returned price
     * into the price field. The link, name and image are not changed, and errors only close the
     * dialog.
     */
    private fun getProductInfo(url: String){
        val params = HashMap<String, String>()
        params["url"] = url

        disposables.add(userClient.getProductInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<OrderOnlineModel>() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                    }

                    override fun onNext(response: OrderOnlineModel) {
                        hideProgressDialog()

                        if (response.result == "success") {
                            Timber.d(TAG, "Title and Price Extracted")
                            findViewById<TypefaceTextInputEditText>(R.id.product_price).setText(response.price)
                        }
                    }
                }))
    }
}
