/*
 * Shows a screen of users loaded for a chosen date range, with counters for referred, registered
 * and valuable customers. onCreate injects dependencies, fills in the name and referral code, and
 * loads option 6, which sends only paging parameters. The filter popup passes the chosen position
 * to requestRefresh, which builds a sorted map of yyyy-MM-dd from_date and to_date strings and
 * hands it to apiCall. Position 7 instead opens two chained date pickers. apiCall shows the
 * progress dialog, disables myCoupons, and on the main thread either stores and binds the response
 * or offers a retry.
 */
package com.alvatia.BA.Home

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.ListPopupWindow
import android.support.v7.widget.RecyclerView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import com.alvatia.App
import com.alvatia.BA.Response.BADataHolder
import com.alvatia.BA.Home.BAResponse.BAUserResponse
import com.alvatia.Home.HomeActivity
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.TimeUtils
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.addHyphen
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TreeMap

class UsersTypeActivity : AppCompatActivity() {
    internal var mProgressDialog: Dialog? = null

    internal lateinit var mActivity: Activity
    private var dateFormat: DateFormat? = null

    @javax.inject.Inject
    lateinit var pm: PreferencesManager
    @javax.inject.Inject
    lateinit var collectionClient: UserClient
    /**
     * The index of each label is also the option code that requestRefresh switches on, so the
     * order must match its branches, with 7 being the custom range.
     */
    private val filter_options = arrayOf("Today", "Yesterday", "Last 7 days", "This month", "Last 30 days", "Last month", "Lifetime", "Custom...")
    /**
     * Holds the last chosen index; it starts at 6 to match the requestRefresh(6) call in onCreate.
     */
    private var type = 6


    private fun onClickFilterLayout() {

        val listPopupWindow = ListPopupWindow(mActivity)
        listPopupWindow.setAdapter(ArrayAdapter(mActivity, R.layout.spinner_item, R.id.txt, filter_options))
        listPopupWindow.anchorView = findViewById(R.id.filterText)
        listPopupWindow.width = ListPopupWindow.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            findViewById<TypefaceTextView>(R.id.filterText).text = filter_options[position]
            type = position
            // The custom entry builds the same paging map itself and opens the pickers starting at
            // today, instead of going through requestRefresh.
            if (type != 7) {
                requestRefresh(type)
            } else {
                val treeMap = TreeMap<String, Any>()
                treeMap["number_of_results"] = 10
                treeMap["page"] = 1
                //set default date picker range to date when called from btn press
                pickDateRange(Calendar.getInstance(), treeMap)
            }
            listPopupWindow.dismiss()
        }
        listPopupWindow.show()
    }


    override fun onBackPressed() {
        // The flag is cleared before leaving so that a later back press falls through to the
        // default behaviour; HomeActivity is opened without animation and this screen is finished.
        if (pm.throughElsewhere) {
            pm.throughElsewhere = false
            val intent = Intent(mActivity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_type)

        //initialize dagger component and inject with corresponding modules
        App.appComponent!!.inject(this)
        // Assigned before requestRefresh, because apiCall, the pickers and the popup all use
        // mActivity.
        mActivity = this

        // Must be set before any option other than 6 runs, since those branches dereference it
        // with !!.
        dateFormat = SimpleDateFormat("yyyy-MM-dd")

        findViewById<TypefaceTextView>(R.id.item_name).text = pm.fullname
        findViewById<TypefaceTextView>(R.id.referalCode).text = getString(R.string.referral_code).addColonCompactPlus(pm.referraL_CODE)

        // Created before the first apiCall, which passes it to rcProgressDialog.
        mProgressDialog = Dialog(this@UsersTypeActivity, R.style.progress_dialog)

        requestRefresh(6)

        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.filterLayout).setOnClickListener { onClickFilterLayout() }
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { onBackPressed() }
    }

    /**
     * Does nothing when the dialog is null or already hidden; both observer callbacks call it
     * before touching the UI.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    // Asks for the from date first, then for the to date, and loads the range
    private fun pickDateRange(date: Calendar, treeMap: MutableMap<String, Any>) {
        // Keeps a copy of the first picked day, because date is reused and overwritten by the
        // second picker.
        val fromDate = Calendar.getInstance()

        DatePickerDialog(mActivity, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            date.set(year, month, dayOfMonth)
            fromDate.timeInMillis = date.timeInMillis
            // A false result from afterToday is handled as an invalid pick: the label is reset and
            // no request is made.
            val check = TimeUtils.afterToday(date.time)
            if (!check) {
                Utils.showSnackbarIndefinite(mActivity, getString(R.string.date_cant_be_after_today))
                findViewById<TypefaceTextView>(R.id.filterText).text = getString(R.string.custom_not_set)
            } else {
                // from_date is written before the second picker opens; if the second pick is
                // rejected, the map keeps it but apiCall is not called.
                treeMap["from_date"] = dateFormat!!.format(date.time)
                findViewById<TypefaceTextView>(R.id.filterText).text = dateFormat!!.format(date.time).addHyphen()
                // The second picker opens at the first chosen day, since date now holds it.
                DatePickerDialog(mActivity, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    date.set(year, month, dayOfMonth)
                    val check = TimeUtils.afterToday(date.time)
                    if (!check) {
                        Utils.showSnackbarIndefinite(mActivity, getString(R.string.date_cant_be_after_today))
                        findViewById<TypefaceTextView>(R.id.filterText).text = getString(R.string.custom_not_set)
                    } else {
                        // before is strict, so a from day of the 10th with a to day of the 9th is
                        // rejected, while the 10th for both is accepted as a one-day range.
                        if (date.before(fromDate)) {
                            Utils.showSnackbarIndefinite(mActivity, getString(R.string.to_date_cant_be_before_from_date))
                            findViewById<TypefaceTextView>(R.id.filterText).text = getString(R.string.custom_not_set)
                        } else {
                            treeMap["to_date"] = dateFormat!!.format(date.time)
                            // The label already holds the from date with a hyphen appended, so
                            // this yields "from" plus the hyphen plus "to".
                            findViewById<TypefaceTextView>(R.id.filterText).text = findViewById<TypefaceTextView>(R.id.filterText).text.toString() + dateFormat!!.format(date.time)
                            apiCall(treeMap)
                        }
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Each branch starts from the current moment and fills both date keys before calling apiCall,
     * except 6, which sends no dates, and 7, which defers to the pickers.
     */
    private fun requestRefresh(option: Int) {
        val treeMap = TreeMap<String, Any>()
        treeMap["number_of_results"] = 10
        treeMap["page"] = 1
        val date = Calendar.getInstance()
        when (option) {
            0 -> {
                treeMap["to_date"] = dateFormat!!.format(date.time)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            1 -> {
                date.add(Calendar.DATE, -1)
                treeMap["to_date"] = dateFormat!!.format(date.time)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            2 -> {
                treeMap["to_date"] = dateFormat!!.format(date.time)
                // to_date is formatted first, then the calendar moves back seven days for
                // from_date.
                date.add(Calendar.DATE, -7)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            3 -> {
                treeMap["to_date"] = dateFormat!!.format(date.time)
                // This gives the first day of the current month through today.
                date.set(Calendar.DAY_OF_MONTH, 1)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            4 -> {
                treeMap["to_date"] = dateFormat!!.format(date.time)
                date.add(Calendar.DATE, -30)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            5 -> {
                // Example: on 15 March, moving back a month gives 15 February, and the day is set
                // to 1 for from_date. It is then set to that month's actual maximum, 28 or 29, for
                // to_date, so from_date must be formatted before the day changes.
                date.add(Calendar.MONTH, -1)
                date.set(Calendar.DAY_OF_MONTH, 1)
                treeMap["from_date"] = dateFormat!!.format(date.time)
                date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH))
                treeMap["to_date"] = dateFormat!!.format(date.time)
                apiCall(treeMap)
            }
            // Lifetime sends only number_of_results and page.
            6 -> apiCall(treeMap)
            7 -> pickDateRange(date, treeMap)
        }
    }

    fun apiCall(treeMap: Map<String, Any>) {

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        // Stays disabled until onNext binds successfully; onError leaves it disabled.
        findViewById<TypefaceTextView>(R.id.myCoupons).isEnabled = false
        // The request runs on the io scheduler, and callbacks are delivered on the main thread,
        // where the views are updated.
        collectionClient.getAgentUsersNew(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<BAUserResponse>() {
                    override fun onNext(baList: BAUserResponse) {
                        hideProgressDialog()
                        // Any exception while binding, such as a null groups list hitting !!, is
                        // passed to onError, which shows the retry snackbar.
                        try {
                            // Stored before binding, so the holder keeps the response even if
                            // binding then fails.
                            BADataHolder.getHolder().baUserResponse = baList
                            findViewById<TypefaceTextView>(R.id.myCoupons).isEnabled = true

                            findViewById<RecyclerView>(R.id.dynamicList).layoutManager = LinearLayoutManager(mActivity)
                            findViewById<RecyclerView>(R.id.dynamicList).adapter = BAUserAdapter(mActivity, baList.groups!!)
                            // When group1 is absent, the header list keeps whatever adapter it had
                            // from an earlier load.
                            if (baList.group1 != null) {
                                findViewById<RecyclerView>(R.id.dynamicHeaders).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                                findViewById<RecyclerView>(R.id.dynamicHeaders).adapter = BAStatsAdapter(mActivity, baList.group1!!)
                            }
                            findViewById<TypefaceTextView>(R.id.referred_count).text = baList.referred.toString()
                            findViewById<TypefaceTextView>(R.id.registers_count).text = baList.registered.toString()
                            findViewById<TypefaceTextView>(R.id.val_cust_count).text = baList.valuable_customer.toString()

                        } catch (e: Exception) {
                            onError(e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        // The retry action calls apiCall again with the same map, so it repeats
                        // the same range and page.
                        Utils.showSnackbarActionable(mActivity, "Could not load users", getString(R.string.ok)) { apiCall(treeMap) }
                    }

                    override fun onComplete() {}
                })
    }

    companion object {

        /**
         * Runs once when the class is initialised, letting vector drawables be loaded from
         * resources through AppCompat.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
