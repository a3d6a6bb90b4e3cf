/*
 * Shows card tracking details taken from the injected IssueDataHolder. When its view is created,
 * the fragment reads cardTrackingResponse and fills the courier and tracking number fields. It
 * then hands the response to CardTrackingAdapter, or shows a no-details label when the data list
 * is empty.
 */
package com.alvatia.NewLook.IssueCenter.Activities

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.NewLook.IssueCenter.Adapters.CardTrackingAdapter
import com.alvatia.NewLook.IssueCenter.IssueDataHolder
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class CardTackingFragment : Fragment() {
    private lateinit var mView: View

    private var progressDialog: Dialog? = null

    @Inject
    internal lateinit var dataHolder: IssueDataHolder

    /**
     * Injection runs at construction, so dataHolder is set before onCreateView reads it; this
     * needs App.appComponent to be built already.
     */
    init {
        App.appComponent!!.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_card_tacking, container, false)
        initView()
        // With no stored response, neither branch runs and the no-details label keeps whatever
        // visibility the layout gives it.
        if (dataHolder.cardTrackingResponse != null) {
            // Only a non-empty data list fills the header fields and the list; an empty one shows
            // the no-details label instead.
            if(!dataHolder.cardTrackingResponse!!.data.isEmpty()) {
                mView.findViewById<TypefaceTextView>(R.id.tvCourierName).text = dataHolder.cardTrackingResponse!!.courierType
                mView.findViewById<TypefaceTextView>(R.id.tvTrackingNumber).text = dataHolder.cardTrackingResponse!!.trackingId
                mView.findViewById<TypefaceTextView>(R.id.tv_noTrackingDetails).visibility = View.INVISIBLE
                setupTrackingDetails(dataHolder.cardTrackingResponse!!)
            }else{
                mView.findViewById<TypefaceTextView>(R.id.tv_noTrackingDetails).visibility = View.VISIBLE
            }
        }
        return mView
    }

    /**
     * The back arrow hands off to the host activity's back handling; activity!! throws if the
     * fragment is detached.
     */
    private fun initView() {
        mView.findViewById<TypefaceTextView>(R.id.actionbar_title).text = getString(R.string.card_tracking_details)
        mView.findViewById<TypefaceTextView>(R.id.back_arrow).setOnClickListener {
            activity!!.onBackPressed()
        }

        progressDialog = Dialog(activity!!, R.style.progress_dialog)
    }

    /**
     * Both lookups find the same RecyclerView; the layout manager is set before the adapter, which
     * receives the whole response.
     */
    private fun setupTrackingDetails(response: CardTrackingModel) {
        mView.findViewById<RecyclerView>(R.id.tracking_recyclerView).layoutManager = LinearLayoutManager(activity!!)
        mView.findViewById<RecyclerView>(R.id.tracking_recyclerView).adapter = CardTrackingAdapter(activity!!, response)
    }


    companion object {
        /**
         * Takes no arguments, because the fragment reads its data from the shared holder rather
         * than a Bundle.
         */
        fun getInstance(): CardTackingFragment {
            return CardTackingFragment()
        }
    }
}
