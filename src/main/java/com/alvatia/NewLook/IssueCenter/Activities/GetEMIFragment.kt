/*
 * Shows the user's loans from the injected IssueDataHolder in a list ordered by next payment date,
 * and offers a pay-all button that opens PaymentSelectionActivity with those loans. onCreateView
 * inflates the layout, sets up the header through initView, then branches on the held order
 * response. A non-empty loan list fills the RecyclerView and wires the button. An empty list hides
 * the list and button and shows a no-loans message. A null response leaves only the header set up.
 */
package com.alvatia.NewLook.IssueCenter.Activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.NewLook.IssueCenter.Adapters.GetEmiAdapter
import com.alvatia.NewLook.IssueCenter.IssueDataHolder
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.PaymentSelection.PaymentSelectionActivity
import com.alvatia.R
import com.alvatia.util.AllAnalytics
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import java.io.Serializable
import java.text.SimpleDateFormat

import javax.inject.Inject

import kotlin.comparisons.compareBy
import kotlin.collections.sortedWith

class GetEMIFragment : Fragment() {

    @Inject
    internal lateinit var dataHolder: IssueDataHolder
    private var progressDialog: Dialog? = null
    /**
     * Assigned at the start of onCreateView; initView and setupEMIRecyclerView read it, so they
     * must run after that assignment.
     */
    private lateinit var mView: View


    init {
        // Injection runs at construction, so dataHolder is ready before onCreateView reads it;
        // App.appComponent must already be non-null here or the !! throws.
        App.appComponent!!.inject(this)
    }

    companion object {
        fun getInstance(): GetEMIFragment {
            return GetEMIFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_get_emi, container, false)
        initView()

        if (dataHolder.orderResponse != null)
            when {
                dataHolder.orderResponse!!.loans!!.isNotEmpty() -> {
                    // Loans ordered by their next payment date
                    val sdf = SimpleDateFormat("MMM dd,yyyy")
                    // Each date string goes through Utils.convertDate and is parsed with the "MMM
                    // dd,yyyy" pattern to epoch millis, so the earliest due date comes first; text
                    // not matching the pattern makes parse throw. sortedWith returns a new list
                    // and leaves the held list in its order.
                    val sortedList = dataHolder.orderResponse!!.loans!!.sortedWith(compareBy {
                        sdf.parse(Utils.convertDate(it.nextPaymentDate!!.toString())).time
                    })
                    setupEMIRecyclerView(sortedList)

                    mView.findViewById<TypefaceButton>(R.id.btn_payAll).visibility = View.VISIBLE

                    mView.findViewById<TypefaceButton>(R.id.btn_payAll).setOnClickListener({
                        App.allAnalytics!!.logEvent(AllAnalytics.PAY_ALL_DUES)
                        val intent = Intent(activity!!, PaymentSelectionActivity::class.java)
                        val bundle = Bundle()
                        // Sends the held list in its original order, not the sorted one; the cast
                        // requires the list's runtime type to be Serializable.
                        bundle.putSerializable(PaymentSelectionActivity.DATA, dataHolder.orderResponse!!.loans!! as Serializable)
                        intent.putExtra(PaymentSelectionActivity.BUNDLE, bundle)
                        startActivity(intent)
                    })
                }

                else -> {
                    // Empty loan list: hide the list and pay-all button, show the no-loans text
                    // and a snackbar.
                    mView.findViewById<RecyclerView>(R.id.recyclerView_getEMI).visibility = View.GONE
                    mView.findViewById<TypefaceTextView>(R.id.tv_noLoans).visibility = View.VISIBLE
                    mView.findViewById<TypefaceButton>(R.id.btn_payAll).visibility = View.GONE
                    Utils.snackPeak(activity!!, getString(R.string.no_active_loans))
                }
            }

        return mView
    }

    private fun initView() {
        mView.findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.emi_details)
        mView.findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener({ activity!!.onBackPressed() })
        progressDialog = Dialog(activity!!, R.style.progress_dialog)
    }

    private fun setupEMIRecyclerView(sortedList: List<Loan>) {
        mView.findViewById<RecyclerView>(R.id.recyclerView_getEMI).layoutManager = LinearLayoutManager(activity!!)
        // The adapter receives the date-sorted list, so rows appear earliest payment first.
        mView.findViewById<RecyclerView>(R.id.recyclerView_getEMI).adapter = GetEmiAdapter(activity!!, sortedList)
    }
}
