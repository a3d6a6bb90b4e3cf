/*
 * A frame layout that shows one of five order lists in a swipe-to-refresh RecyclerView, loading
 * pages from the user client into whichever typed adapter was attached. A setAdapter overload must
 * run before any refresh or scroll paging, because it stores the activity, the type string and the
 * adapter that the request, clearing and response code all pick by that same type. Pull-to-refresh
 * and the retry snackbar reset paging, clear lists and request page 1, while the endless scroll
 * listener asks for later pages. Each response removes the loading row, appends loans, toggles the
 * empty-state view and the Pay All button, and reports the page size back to the scroll listener.
 */
package com.alvatia.NewOrder.Model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.NewOrder.CancelledOrderAdapter
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.EndlessScrollListener
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.TreeMap

import javax.inject.Inject

import timber.log.Timber

class CSwipableListView : FrameLayout, SwipeRefreshLayout.OnRefreshListener {
    private val TAG = javaClass.name
    /**
     * Page size sent as the "results" parameter on every request, so each call asks the server for
     * up to 100 orders.
     */
    private val mResults: Int = 100
    /**
     * Injected in onFinishInflate; being lateinit, any request made before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var uClient: UserClient
    /**
     * Key that picks both the adapter and the server "case"; the handled values are "active",
     * "pending", "awaiting", "complete" and "cancelled", and reading it before a setAdapter call
     * throws.
     */
    lateinit var type: String
    @Inject
    lateinit var pm: PreferencesManager
    /**
     * Host activity used to start the payment screen, convert dp to pixels and show the error
     * snackbar.
     */
    lateinit var mActivity: Activity
    /**
     * Each adapter field is set only by its own setAdapter overload; the request and response code
     * dereference the one matching type with !!, so that adapter must be attached before a request
     * for that type.
     */
    internal var cAdapter: ActiveOrderAdapter? = null
    internal var pAdapter: PendingOrderAdapter? = null
    internal var aAdapter: AwaitingOrderAdapter? = null
    internal var coAdapter: CompleteOrderAdapter? = null
    internal var cancelledAdapter: CancelledOrderAdapter? = null

    /**
     * Requests the next page for the current type; the page number comes from the listener, which
     * is reset on refresh and told about each success count and failure.
     */
    private val endlessScrollListener = object : EndlessScrollListener() {
        override fun onLoadMore(page: Int) {
            requestRefresh(type, page)
        }
    }

    /**
     * Two-argument form used when the view is inflated from XML, after which onFinishInflate finds
     * the child views by id.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * Each overload stores its adapter, records the activity and type, and binds a new vertical
     * LinearLayoutManager; calling a different overload later swaps the RecyclerView adapter but
     * leaves the earlier adapter field set.
     */
    fun setAdapter(activity: Activity, type: String, adapter: ActiveOrderAdapter) {
        this.cAdapter = adapter
        this.mActivity = activity
        this.type = type
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setAdapter(activity: Activity, type: String, adapter: PendingOrderAdapter) {
        this.pAdapter = adapter
        this.mActivity = activity
        this.type = type
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setAdapter(activity: Activity, type: String, adapter: AwaitingOrderAdapter) {
        this.aAdapter = adapter
        this.mActivity = activity
        this.type = type
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setAdapter(activity: Activity, type: String, adapter: CompleteOrderAdapter) {
        this.coAdapter = adapter
        this.mActivity = activity
        this.type = type
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setAdapter(activity: Activity, type: String, adapter: CancelledOrderAdapter) {
        this.cancelledAdapter = adapter
        this.mActivity = activity
        this.type = type
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Returns the item count of the adapter for the given type, or 0 for an unknown type; throws a
     * NullPointerException if that type's adapter was never attached.
     */
    fun getAdapterDataCount(type: String): Int {
        return when (type) {
            "active" -> cAdapter!!.itemCount
            "awaiting" -> aAdapter!!.itemCount
            "pending" -> pAdapter!!.itemCount
            "complete" -> coAdapter!!.itemCount
            "cancelled" -> cancelledAdapter!!.itemCount
            else -> 0
        }
    }

    /**
     * Clearing cascades down the list order: "active" empties the active, pending, awaiting and
     * complete lists, "pending" empties pending, awaiting and complete, "awaiting" empties
     * awaiting and complete, and "complete" and "cancelled" empty only their own. Null-safe calls
     * skip adapters that were never attached, and a null or unknown type clears nothing.
     */
    private fun clearAdapterData(type: String?) {
        when (type) {
            "active" -> {
                cAdapter?.clearList()
                pAdapter?.clearList()
                aAdapter?.clearList()
                coAdapter?.clearList()
            }
            "awaiting" -> {
                aAdapter?.clearList()
                coAdapter?.clearList()
            }
            "pending" -> {
                pAdapter?.clearList()
                aAdapter?.clearList()
                coAdapter?.clearList()
            }
            "complete" -> {
                coAdapter?.clearList()
            }
            "cancelled" -> {
                cancelledAdapter?.clearList()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Injection has to happen here, before any listener below can fire a request that uses the
        // injected client.
        App.appComponent!!.inject(this)

        // The layout must contain swipe_refresh_layout, recyclerView and payAll, or these lookups
        // fail.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(endlessScrollListener)

        findViewById<TypefaceButton>(R.id.payAll).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v:View){
                _payAll()
            }
        })
    }

    /**
     * The spinner is hidden at once and swiping is disabled until the response or error handler
     * enables it again, so a second pull cannot start while a page-1 load is running; paging is
     * reset before clearing so the listener counts from page 1 again.
     */
    override fun onRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false
        endlessScrollListener.reset()
        clearAdapterData(type)
        requestRefresh(type, 1)
    }

    /**
     * Variant used by the retry snackbar that also stores the given type; a null type is stored as
     * the text "null" by toString.
     */
    fun onRefresh(type: String?) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false
        endlessScrollListener.reset()
        clearAdapterData(type)
        this.type=type.toString()
        requestRefresh(type, 1)
    }

    /**
     * Passes the active adapter's orders list to the payment screen inside a bundle; the active
     * adapter must be attached, and the cast fails with ClassCastException if the list is not
     * Serializable.
     */
    private fun _payAll(){
        App.allAnalytics!!.logEvent(AllAnalytics.PAY_ALL_DUES)
        val i = Intent(mActivity, PaymentSelectionActivity::class.java)
        val bundle=Bundle()
        bundle.putSerializable(PaymentSelectionActivity.DATA,cAdapter!!.ordersList as Serializable)
        i.putExtra(PaymentSelectionActivity.BUNDLE,bundle)
        mActivity.startActivity(i)
    }

    /**
     * Sets bottom padding, not a margin, on the refresh layout after converting dp to pixels;
     * responses pass 90 for the active list and 10 for the others.
     */
    private fun setBottomListviewMargin(value: Int) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setPadding(0, 0, 0, Utils.convertDpToPx(value, mActivity))
    }

    /**
     * Builds the query in a sorted TreeMap, so page 2 of "active" gives
     * {case=active_with_drawdown, page=2, results=100}. An unknown type sends no case parameter.
     */
    fun requestRefresh(type: String?, page: Int) {
        val map = TreeMap<String, String>()

        val results: String
        results = mResults.toString()
        map["page"] = page.toString()
        map["results"] = results

        // Each type except "cancelled" appends a loading placeholder row before the call; that row
        // is removed again in onError or onNext.
        when (type) {
            "active" -> {
                map["case"] = "active_with_drawdown"
                cAdapter!!.addDummyLoadingItemAtEnd()
            }
            "pending" -> {
                map["case"] = "pending_confirmation"
                pAdapter!!.addDummyLoadingItemAtEnd()
            }
            "awaiting" -> {
                map["case"] = "awaiting_action"
                aAdapter!!.addDummyLoadingItemAtEnd()
            }
            "complete" -> {
                map["case"] = "completed"
                coAdapter!!.addDummyLoadingItemAtEnd()
            }
            "cancelled" -> map["case"] = "user_cancelled"
        }

        // The call runs on the IO scheduler and the callbacks on the main thread, because both
        // handlers change views.
        uClient.getOrdersNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<OrderResponseModel>() {

                    override fun onComplete() {

                    }

                    // Removes the placeholder, tells the scroll listener the page failed,
                    // re-enables swiping and offers a retry that clears the list and starts again
                    // at page 1.
                    override fun onError(e: Throwable) {
                        when (type) {
                            "active" -> cAdapter!!.removeLoadingItem()
                            "pending" -> pAdapter!!.removeLoadingItem()
                            "awaiting" -> aAdapter!!.removeLoadingItem()
                            "complete" -> coAdapter!!.removeLoadingItem()
                            "cancelled" -> cancelledAdapter?.removeLoadingItem()
                        }
                        endlessScrollListener.apiFailure()
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true
                        Utils.showSnackbarActionable(mActivity, mActivity.getString(R.string.network_error), mActivity.getString(R.string.retry)) {
                            onRefresh(type)
                        }

                    }

                    // The page size is reported to the scroll listener before any adapter is
                    // touched; a null loans list throws here and goes to the catch below.
                    override fun onNext(loanResponseModel: OrderResponseModel) {
                        Timber.e(TAG, "onNext")
                        try {


                            endlessScrollListener.apiSuccess(loanResponseModel.loans!!.size)
                            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true

                            when (type) {
                                "active" -> {
                                    cAdapter!!.removeLoadingItem()
                                    cAdapter!!.addAdapterData(loanResponseModel.loans!!)
                                    // The empty-state view appears only when the adapter holds no
                                    // items after this page is added, so an empty later page
                                    // leaves earlier rows and keeps it hidden.
                                    findViewById<LinearLayout>(R.id.no_data_available).visibility = if (cAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                                    // An empty active page adds 90 dp of bottom padding, and a
                                    // non-empty one shows Pay All; the button is not hidden here,
                                    // so it keeps its earlier visibility on an empty page.
                                    if (loanResponseModel.loans!!.isEmpty())
                                        setBottomListviewMargin(90)
                                    if(!loanResponseModel.loans!!.isEmpty())
                                    findViewById<TypefaceButton>(R.id.payAll).visibility=View.VISIBLE
                                }
                                "pending" -> {
                                    // Pay All applies only to active orders, so every other type
                                    // hides it before adding its page.
                                    findViewById<TypefaceButton>(R.id.payAll).visibility=View.GONE
                                    pAdapter!!.removeLoadingItem()
                                    pAdapter!!.addAdapterData(loanResponseModel.loans!!)
                                    findViewById<LinearLayout>(R.id.no_data_available).visibility = if (pAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                                    if (loanResponseModel.loans!!.isEmpty())
                                        // Empty pages for the non-active types set a smaller 10 dp
                                        // bottom padding.
                                        setBottomListviewMargin(10)
                                }
                                "awaiting" -> {
                                    findViewById<TypefaceButton>(R.id.payAll).visibility=View.GONE
                                    aAdapter!!.removeLoadingItem()
                                    aAdapter!!.addAdapterData(loanResponseModel.loans!!)
                                    findViewById<LinearLayout>(R.id.no_data_available).visibility = if (aAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                                    if (loanResponseModel.loans!!.isEmpty())
                                        setBottomListviewMargin(10)
                                }
                                "complete" -> {
                                    findViewById<TypefaceButton>(R.id.payAll).visibility=View.GONE
                                    coAdapter!!.removeLoadingItem()
                                    coAdapter!!.addAdapterData(loanResponseModel.loans!!)
                                    findViewById<LinearLayout>(R.id.no_data_available).visibility = if (coAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                                    if (loanResponseModel.loans!!.isEmpty())
                                        setBottomListviewMargin(10)
                                }
                                "cancelled" -> {
                                    findViewById<TypefaceButton>(R.id.payAll).visibility=View.GONE
                                    cancelledAdapter!!.removeLoadingItem()
                                    cancelledAdapter!!.addAdapterData(loanResponseModel.loans!!)
                                    findViewById<LinearLayout>(R.id.no_data_available).visibility = if (cancelledAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
                                    if (loanResponseModel.loans!!.isEmpty())
                                        setBottomListviewMargin(10)
                                }
                            }
                        }
                        catch (e:Exception){

                            // Any exception while applying the page, such as null loans, is logged
                            // and then handled the same way as a failed request.
                            Crashlytics.log("Loan Loading exception")
                            onError(e)
                        }
                    }
                })
    }
}
