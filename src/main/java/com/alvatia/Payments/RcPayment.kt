/*
 * Activity that lists orders fetched from ProductClient. It loads the in-progress status first and
 * fetches again whenever PaymentFilter calls filterPayment. getOrders shows the loading layout and
 * hides the list and the empty-state text. It then subscribes on an IO thread and delivers results
 * on the main thread, where populateViewList either attaches a fresh RcPaymentAdapter or shows the
 * empty-state text. Every subscription is held in mDisposables, which onDestroy clears. Injection
 * must finish before getOrders runs.
 */
package com.alvatia.Payments

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.model.event.OrderModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import javax.inject.Inject
import timber.log.Timber

class RcPayment : AppCompatActivity() {
    private lateinit var mAdapter: RcPaymentAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private var mToolbar: Toolbar? = null
    private lateinit var mOrders: MutableList<OrderModel.Order>
    /**
     * Fixed query values, so every request sends page 1 with 20 results.
     */
    private val mPage = 1
    private val mResults = 20
    lateinit var loading: LinearLayout
    private val mDisposables = CompositeDisposable()


    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager
    /**
     * Kept so code inside the anonymous observer can reach the activity, where a plain this would
     * mean the observer.
     */
    lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rc_payment)
        // This must run before getOrders below, which uses mProductClient; the !! throws if the
        // app component was never built.
        App.appComponent!!.inject(this)
        mActivity = this
        mToolbar = findViewById(R.id.payment_toolbar)
        // This second lookup overwrites the first, so mToolbar ends up as the action_bar view, or
        // null if the layout lacks that id.
        mToolbar = findViewById(R.id.action_bar)
        loading = findViewById(R.id.loading_layout_order_payment)
        val actionBartitle: TypefaceTextView = findViewById(R.id.actionbar_title_payment)
        actionBartitle.text = getString(R.string.orders)
        getOrders(RcPayment.EMI_IN_PROGRESS)
        findViewById<TypefaceTextView>(R.id.back_arrow_payment).setOnClickListener { view ->
            onClick(view)
        }
        findViewById<ImageView>(R.id.filter_payment).setOnClickListener { view ->
            onClick(view)
        }
    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    /**
     * Shared click handler: the back arrow closes the activity and the filter icon opens a new
     * PaymentFilter sheet; any other id is ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.back_arrow_payment -> finish()
            R.id.filter_payment -> {
                val filter: PaymentFilter = PaymentFilter.newInstance()
                // The fragment's tag is still null before show, so the sheet is added without a
                // tag.
                filter.show(supportFragmentManager, filter.tag)
            }

        }
    }


    /**
     * tag becomes the rc_order_status query value; TreeMap iterates keys in sorted order: page,
     * rc_order_status, results.
     */
    private fun getOrders(tag: String) {

        // Reset to the loading state before each request; populateViewList or onError decides what
        // becomes visible afterwards.
        loading.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.payment_recyclerview).visibility = View.GONE
        findViewById<TypefaceTextView>(R.id.rcPayment_noData).visibility = View.GONE

        val queryMap = TreeMap<String, Any>()
        queryMap["page"] = mPage
        queryMap["results"] = mResults
        queryMap["rc_order_status"] = tag
        // The request runs on the IO scheduler, and observeOn moves callbacks to the main thread
        // because they change view visibility.
        mDisposables.add(mProductClient.getOrders(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<OrderModel>() {
                    // Only hides the spinner; list content is set in onNext.
                    override fun onComplete() {
                        loading.visibility = View.GONE

                    }

                    // On failure the list and empty text stay hidden from the reset above, so only
                    // the snackbar tells the user.
                    override fun onError(e: Throwable) {
                        Timber.tag(TAG).e(e, "Error: %s", e.message)
                        loading.visibility = View.GONE
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    // Each emitted OrderModel replaces the whole displayed list.
                    override fun onNext(response: OrderModel) {
                        populateViewList(response)

                    }

                }))
    }





    /**
     * Builds a new list from each response, so a filter result replaces the previous one rather
     * than appending. With zero orders the recycler stays hidden and the no-data text shows;
     * otherwise a new adapter and layout manager are attached.
     */
    private fun populateViewList(orders: OrderModel) {
        mOrders = ArrayList<OrderModel.Order>()
        mOrders.addAll(orders.orders)

        if (mOrders.size > 0) {
            mAdapter = RcPaymentAdapter(mActivity, mOrders)
            mLayoutManager = LinearLayoutManager(mActivity)

            findViewById<RecyclerView>(R.id.payment_recyclerview).layoutManager = mLayoutManager

            findViewById<RecyclerView>(R.id.payment_recyclerview).adapter = mAdapter

            loading.visibility = View.GONE
            findViewById<RecyclerView>(R.id.payment_recyclerview).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.rcPayment_noData).visibility = View.GONE

            Timber.d(TAG, "Orders populated")
        } else {
            loading.visibility = View.GONE
            findViewById<RecyclerView>(R.id.payment_recyclerview).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.rcPayment_noData).visibility = View.VISIBLE
        }


    }

    companion object {
        const val TAG = "Rc Order"
        /**
         * Status strings that getOrders sends as rc_order_status.
         */
        var EMI_WITH7_DAYS = "DUE_IN_7_DAYS"
        var ALL = "ALL"
        var EMI_IN_PROGRESS = "Emi In Progress"
    }

    /**
     * Called by PaymentFilter to refetch with the given status.
     */
    fun filterPayment(tag: String) {
        getOrders(tag)
    }
}
