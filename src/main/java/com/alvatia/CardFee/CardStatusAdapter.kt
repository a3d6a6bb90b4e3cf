/*
 * Binds each card status step to a row showing its number, title and summary. A done or
 * in-progress circle replaces the number according to the step's status. For an in-progress
 * "card_activate" step whose data enables it, the row shows an activate button. Tapping that
 * button opens CardActivationInfoActivity with extras chosen by cardType. The item and
 * activateData fields are shared across binds, so the click listener keeps its own row before
 * reading them.
 */
package com.alvatia.CardFee

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alvatia.App
import com.alvatia.R
import com.alvatia.RubyCard.CardProfile.Activation.CardActivationInfoActivity
import com.alvatia.SmartCard.CardReload.CardStatus.ActivationData
import com.alvatia.SmartCard.CardReload.CardStatus.Status
import com.alvatia.util.AllAnalytics
import com.alvatia.widgets.TypefaceTextView

class CardStatusAdapter(internal var activity: Activity, private var statusList: List<Status>, internal var cardType: String) : RecyclerView.Adapter<CardStatusAdapter.ItemViewHolder>() {
    internal val TAG = "CardStatusAdapter"
    lateinit var item: Status
    lateinit var activateData: ActivationData

    /**
     * Fills the companion's shared strings from resources; each new adapter overwrites them for
     * all instances.
     */
    init {
        RS_SIGN = activity.resources.getString(R.string.rs_sign)
        TRACK_ORDER = activity.resources.getString(R.string.track_order)
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_status_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        item = statusList[position]

        
        // Rows are numbered from one, so position 0 shows "1". Completed and in-progress steps
        // then blank this text in favour of an icon, while other statuses keep the number.
        holder.status.text = (position + 1).toString()
        holder.title.text = item.title
        holder.subText.text = item.summary

        if(item.status == "completed"){
            holder.status.text = ""
            holder.status.setBackgroundResource(R.drawable.circle_ok)
        }else if(item.status == "progress"){
            holder.status.text = ""
            holder.status.setBackgroundResource(R.drawable.circle_progress)

            if(item.type.equals("card_activate")){

                // Activation data is captured only for an in-progress "card_activate" step whose
                // data turns the button on. When clicked, the listener takes its own row's
                // activation data.
                if(item.data!!.activateButton!!){
                    //show activate button
                    holder.activate.visibility = View.VISIBLE

                    activateData = ActivationData()

                    //get activation data
                    activateData = item.data!!.activationData!!
                }
            }

            // item is overwritten by every later bind, so the listener keeps this row's step in
            // rowItem; without it, a tap would read the last bound row.
            val rowItem = item
            // The listener is attached for every in-progress step, not only "card_activate" ones.
            holder.activate.setOnClickListener {

                // Takes this row's activation data when it has any; otherwise the value last
                // stored in activateData is used.
                rowItem.data?.activationData?.let { activateData = it }

                // A "ruby" card passes only the task ID; every other card type passes the holder's
                // name, ID, email and full card details along with the task ID.
                if(cardType == "ruby"){
                    val cardActivationIntent = Intent(activity, CardActivationInfoActivity::class.java)
                    cardActivationIntent.putExtra("TASK_ID",activateData.taskId)
                    activity.startActivity(cardActivationIntent)
                }else{
                    val cardActivationIntent = Intent(activity,CardActivationInfoActivity::class.java)
                    cardActivationIntent.putExtra("FNAME",activateData.firstName)
                    cardActivationIntent.putExtra("LNAME",activateData.lastName)
                    cardActivationIntent.putExtra("PANID",activateData.idNumber)
                    cardActivationIntent.putExtra("EMAIL",activateData.userEmail)
                    cardActivationIntent.putExtra("CARD_NUMBER",activateData.cardNumber)
                    cardActivationIntent.putExtra("CARD_EXPIRY",activateData.expiryDate)
                    cardActivationIntent.putExtra("CARD_CVV",activateData.verificationNumber)
                    cardActivationIntent.putExtra("CARD_PIN",activateData.pin)
                    cardActivationIntent.putExtra("TASK_ID",activateData.taskId)
                    activity.startActivity(cardActivationIntent)
                }

            }
        }
    }

    inner class ItemViewHolder(var view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var title: TextView
        var subText: TextView
        var status: TypefaceTextView
        var request: Button
        var activate:Button

        init {
            // Holders are never reused, so listeners and backgrounds set during binding cannot
            // carry over to another row.
            setIsRecyclable(false)
            title = view.findViewById(R.id.cardStatus_statusTitle)
            subText = view.findViewById(R.id.cardStatus_statusSubtext)
            status = view.findViewById(R.id.cardStatus_finishCheck)
            request = view.findViewById(R.id.cardStatus_action)
            activate = view.findViewById(R.id.cardStatus_activateCard)
        }

        override fun onClick(v: View) {

            when {
                v === activate -> {

                }
            }

            // The analytics event is logged whichever view was clicked.
            App.allAnalytics!!.logEvent(AllAnalytics.LOAN_VIEW_CLICK)
        }


    }

    /**
     * RS_SIGN and TRACK_ORDER belong to the class rather than an instance, so they hold the
     * strings from the most recently created adapter.
     */
    companion object {
        private lateinit var RS_SIGN: String
        private lateinit var TRACK_ORDER: String
        private val DISPATCHED = "Dispatched"
    }


}
