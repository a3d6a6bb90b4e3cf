/*
 * Shows a numbered list of reload request steps in a RecyclerView and lets the user act on them
 * from each row. Each Status row gets a round badge that shows its position, or a done or
 * in-progress drawable. An in-progress "re_pay_fee" step also gets a pay-fee button, and an
 * "old_user_rejects" step gets a request-again button. Binding writes the shared progressState
 * field, which the pay-fee click reads later. Request-again calls cancelReloadRequest, which shows
 * a progress dialog, calls the product client off the main thread and, on success, opens
 * ReloadActivity in new-reload mode and finishes the current activity.
 */
package com.alvatia.SmartCard.CardReload

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.amplitude.api.Amplitude
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ReloadStatusAdapter(internal var activity: Activity, private var statusList: List<Status>) : RecyclerView.Adapter<ReloadStatusAdapter.ItemViewHolder>() {

    internal val TAG = "CardStatusAdapter"
    /**
     * Holds the type of the most recently bound "progress" row and is shared by all rows, so every
     * pay-fee click checks this value at click time rather than its own row's item.
     */
    private var progressState: String? = null
    /**
     * Reassigned on every bind, so it refers to the last bound row, not to any one row.
     */
    internal lateinit var item: Status

    @Inject
    lateinit var mProductClient: ProductClient
    private val mProgressDialog: Dialog

    @Inject
    lateinit var userClient: UserClient

    init {
        // Fills the lateinit clients from the app component; App.appComponent must already be set
        // or the !! throws when the adapter is built.
        App.appComponent!!.inject(this)
        // RS_SIGN lives in the companion, so each new adapter overwrites the one value shared by
        // all instances.
        RS_SIGN = activity.resources.getString(R.string.rs_sign)
        mProgressDialog = Dialog(activity, R.style.progress_dialog)
    }


    override fun getItemCount(): Int {
        return statusList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.card_status_item, parent, false)
        return ItemViewHolder(v)
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        item = statusList[position]
        // The badge starts as the 1-based position, so the third row shows 3; a completed or
        // in-progress status clears this text and shows a drawable instead.
        holder.status.setText((position + 1).toString())
        holder.title.text = item.title
        holder.subText.text = item.summary

        if (item.status == "completed") {
            holder.status.text = ""
            holder.status.setBackgroundResource(R.drawable.circle_ok)
        } else if (item.status == "progress") {
            holder.status.text = ""
            progressState = item.type
            holder.status.setBackgroundResource(R.drawable.circle_progress)
            if (item.type == "re_pay_fee") {
                holder.actionButton.visibility = View.VISIBLE
                holder.actionButton.text = activity.getString(R.string.pay_reload_fee)
            }
        }
        // Checked apart from the status branches, so a row of this type gets the request-again
        // button whatever its status.
        if (item.type == "old_user_rejects") {
            holder.requestAgain.visibility = View.VISIBLE
        }

        holder.requestAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cancelReloadRequest()
            }
        })

        holder.actionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the shared field, not this row's item, when deciding whether to open the
                // fee payment flow.
                if (progressState == "re_pay_fee") {
                    Amplitude.getInstance().logEvent(AllAnalytics.CARD_RELOAD_PAYFEE)
                    val intent = Intent(activity, ReloadActivity::class.java)
                    intent.putExtra(ReloadActivity.TAG, ReloadActivity.CARD_RELOAD_UPDATE)
                    activity.startActivity(intent)
                    activity.finish()
                }

            }
        })

    }

    fun cancelReloadRequest() {
        // The dialog is dismissed in onError, or in onNext when the result is "success" or
        // "error".
        UIUtils.rcProgressDialog(mProgressDialog, activity.getString(R.string.requesting))
        // The request runs on the io scheduler and the callbacks arrive on the main thread, where
        // dialogs and activity starts are handled.
        mProductClient.cancelReloadRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onComplete() {

                    }


                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(activity, e.message ?: e.toString())
                    }


                    override fun onNext(genericResponse: GenericResponseModel) {
                        if (genericResponse.result == "success") {
                            hideProgressDialog()
                            val intent = Intent(activity, ReloadActivity::class.java)
                            intent.putExtra(ReloadActivity.TAG, ReloadActivity.CARD_RELOAD_NEW)
                            activity.startActivity(intent)
                            activity.finish()
                        } else if (genericResponse.result == "error") {
                            hideProgressDialog()
                            // The !! throws if an error response carries no message.
                            Utils.snackPeak(activity, genericResponse.message!!)
                        }
                    }
                })

    }


    inner class ItemViewHolder(var view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var title: TextView
        var subText: TextView
        var status: TypefaceTextView
        var actionButton: Button
        var requestAgain: Button

        init {
            title = view.findViewById(R.id.cardStatus_statusTitle) as TextView
            subText = view.findViewById(R.id.cardStatus_statusSubtext) as TextView
            status = view.findViewById(R.id.cardStatus_finishCheck) as TypefaceTextView
            actionButton = view.findViewById(R.id.cardStatus_actionButton) as Button
            requestAgain = view.findViewById(R.id.cardStatus_action) as Button

            // Holders are never recycled, so each bound row keeps its own view and visibility set
            // on one row is not reused for another.
            this.setIsRecyclable(false)
        }

        override fun onClick(v: View) {
            Amplitude.getInstance().logEvent(AllAnalytics.LOAN_VIEW_CLICK)
        }
    }


    companion object {
        private var RS_SIGN: String? = null
    }

    private fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }
}
