/*
 * Collects a flight trip from a form, checks it, and sends it through the flight presenter as a
 * request for EMI details. onCreateView wires the pickers, the ticket counter, the trip type
 * buttons and the submit button. On submit, isValid copies the trimmed field texts into the member
 * strings. The payload builders read those strings, and getEMIDetails packs them into the request
 * map. The presenter answers through onSuccessGettingFlightDetails or onErrorGettingFlightDetails,
 * which close the progress dialog and then open OrderActivity or show a snackbar. isOneWay, set by
 * the trip type buttons, decides which fields are checked and which payload is sent.
 */
package com.alvatia.NewLook.Travel

import android.app.Dialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompact
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Acts as the view side of ClientContract.FlightView. Its presenter is created and injected in
 * init, so it exists before any view does.
 */
class FlightFragment : Fragment(), ClientContract.FlightView {
    override fun setPresenter(presenter: ClientContract.FlightPresenter) {
        flightPresenter = presenter
    }
    /**
     * Sets definedLoan to 1 on the model before branching, so the JSON sent for types 4 and 5
     * carries it. On an "error" result only type 3 navigates, with whereToGo 1 and the available
     * credit limit. Other types only close the dialog. On success, types 4 and 5 take the same
     * path, with whereToGo 2 and the model serialised by Gson. Any other type does nothing
     * further.
     */
    override fun onSuccessGettingFlightDetails(emiCalResponse: EmiCalResponse) {
        Timber.tag("SELECT EMI ERROR").e(""+emiCalResponse.result)
        hideProgressDialog()
        emiCalResponse.selectEmiModel?.definedLoan = 1
        if (emiCalResponse.result == "error"){
            Timber.tag("SuggestionsAdapter").e("error")
            if (emiCalResponse.type == 3){
                val intent = Intent(activity, OrderActivity::class.java)
                intent.putExtra("whereToGo", 1)
                intent.putExtra("available_credit_limit", emiCalResponse.availableCreditLimit)
                // activity!! throws if the fragment is detached when the presenter calls back.
                activity!!.startActivity(intent)
            }
        }else{
            when (emiCalResponse.type) {
                4 -> {
                    val intent = Intent(activity, OrderActivity::class.java)
                    intent.putExtra("whereToGo", 2)
                    intent.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    activity!!.startActivity(intent)
                }
                5 -> {
                    val intent = Intent(activity, OrderActivity::class.java)
                    intent.putExtra("whereToGo", 2)
                    intent.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    activity!!.startActivity(intent)
                }
            }
        }
    }

    /**
     * Closes the dialog first, so the snackbar is not hidden behind it.
     */
    override fun onErrorGettingFlightDetails(error: String) {
        hideProgressDialog()
        Utils.snackPeak(activity,error)
    }

    /**
     * Assigned only through setPresenter, which init calls.
     */
    private lateinit var flightPresenter: ClientContract.FlightPresenter
    /**
     * Created in onCreateView, so hideProgressDialog throws UninitializedPropertyAccessException
     * if a callback arrives before the first view is built.
     */
    lateinit var mProgressDialog: Dialog
    @Inject lateinit var pm: PreferencesManager

    /**
     * All five calendars are read at construction and are never refreshed. So "now" for the
     * pickers means the moment the fragment was created. mSelectedTime gets only its hour and
     * minute changed, so its date stays the creation day. Its seconds and milliseconds also stay
     * as they were.
     */
    private val mSystemTime = Calendar.getInstance()
    private val mSystemDate = Calendar.getInstance()
    private val mSelectedTime = Calendar.getInstance()
    private val mSelectedDate = Calendar.getInstance()
    private val mSelectedReturnDate = Calendar.getInstance()

    /**
     * Starts at 0, so isValid rejects a submit until the plus button has been tapped at least
     * once.
     */
    private var mTicketCount = 0
    /**
     * These strings are refilled by isValid on each submit. The exception is mTripType, which only
     * the trip type handlers set.
     */
    private var mFrom = ""
    private var mTo = ""
    private var mJourneyDate = ""
    private var mJourneyTime = ""
    private var mReturnJourneyDate = ""
    private var mReturnJourneyTime = ""
    private var mAmount = ""
    private var mType = ""
    private var mTripType = ""

    /**
     * true sends the one-way payload and skips the return field checks. false sends the return
     * payload and requires both return fields.
     */
    private var isOneWay = true

    /**
     * Runs at construction, before the fragment is attached. App.appComponent!! throws if the
     * component has not been built yet.
     */
    init {
        setPresenter(FlightPresenter(this))
        App.appComponent!!.inject(this)
    }

    companion object {
        private const val TAG = "FlightFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_flight,container,false)
        Log.d(TAG,"onCreateView: started.")

        // A new dialog is created each time the view is inflated, replacing the reference the
        // callbacks dismiss.
        mProgressDialog = Dialog(activity, R.style.progress_dialog)

        datePicker(view)
        timePicker(view)
        ticketCounter(view)
        tripTypeSelector(view)
        // Runs on every view creation, so a rebuilt view starts as one-way even if Return was
        // chosen before.
        setDefaultTripType(view)
        submit(view)

        return view
    }

    private fun submit(view: View) {
        // This is logged once, when the listener is wired, and not on each click.
        Log.d(TAG,"submit: clicked.")
        view.findViewById<TypefaceButton>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isValid must run first. It fills mFrom, mAmount and the other strings that the
                // payload and the map are built from. It also throws on non-numeric amounts before
                // parseLong in getEMIDetails can.
                if (isValid(view)){
                    if (isOneWay){
                        // The payload string is built twice, here and for analytics. Both calls
                        // give the same text because nothing changes the fields in between.
                        flightPresenter.getFlightDetails(getEMIDetails("www.google.co.in", "",
                                mAmount, generateAPIPayloadForOneWayTrip()))
                        App.allAnalytics!!.requestedEMI(generateAPIPayloadForOneWayTrip(), mAmount, "www.google.co.in");
                        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                    }else{
                        flightPresenter.getFlightDetails(getEMIDetails("www.google.co.in", "",
                                mAmount, generateAPIPayloadReturnTrip()))
                        App.allAnalytics!!.requestedEMI(generateAPIPayloadReturnTrip(), mAmount, "www.google.co.in");
                        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                    }
                }
            }
        })
    }

    /**
     * For example, From "Delhi", To "Pune", TripType "One Way" and two tickets give "Flight: ,
     * From: Delhi, To: Pune, Date: …, Time: …, Type: …, TripType: One Way, Ticket: 2". The
     * "Flight" entry has no value. The string is sent as product_name.
     */
    private fun generateAPIPayloadForOneWayTrip() : String{
        return "Flight: "+", "+
                "From: "+mFrom+", "+
                "To: "+mTo+", "+
                "Date: "+mJourneyDate+", "+
                "Time: "+mJourneyTime+", "+
                "Type: "+mType+", "+
                "TripType: "+mTripType+", "+
                "Ticket: "+mTicketCount
    }

    /**
     * Same layout as the one-way payload, with "Return Date" and "Return Time" inserted between
     * Time and Type.
     */
    private fun generateAPIPayloadReturnTrip() : String{
        return "Flight: "+", "+
                "From: "+mFrom+", "+
                "To: "+mTo+", "+
                "Date: "+mJourneyDate+", "+
                "Time: "+mJourneyTime+", "+
                "Return Date: "+mReturnJourneyDate+", "+
                "Return Time: "+mReturnJourneyTime+", "+
                "Type: "+mType+", "+
                "TripType: "+mTripType+", "+
                "Ticket: "+mTicketCount
    }

    private fun datePicker(view: View) {
        Log.d(TAG,"datePicker: started.")
        // The outbound date field writes into mSelectedDate and the return date field into
        // mSelectedReturnDate. showTimePicker compares the one matching its time field.
        view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
               // Passes the field itself. showDatePicker picks the calendar to write by comparing
               // its id.
               showDatePicker(view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyDate))
            }
        })

        view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDatePicker(view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyDate))
            }
        })
    }

    private fun timePicker(view: View) {
        Log.d(TAG,"timePicker: started.")
        view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both time fields share showTimePicker, which uses the field id to decide which
                // date field and calendar to check.
                showTimePicker(view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyTime))
            }
        })

        view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showTimePicker(view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyTime))
            }
        })
    }

    private fun ticketCounter(view: View) {
        Log.d(TAG,"ticketCounter: started.")
        view.findViewById<AppCompatImageView>(R.id.ivPlus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // There is no upper bound. The count only grows by one per tap.
                mTicketCount++
                view.findViewById<TypefaceTextView>(R.id.tvCounter).text = mTicketCount.toString()
            }
        })
        view.findViewById<AppCompatImageView>(R.id.ivMinus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Stops at 0 and shows a snackbar instead of letting the count go negative.
                if (mTicketCount > 0){
                    mTicketCount--
                    view.findViewById<TypefaceTextView>(R.id.tvCounter).text = mTicketCount.toString()
                }else{
                    Utils.snackPeak(activity,getString(R.string.please_select_atleast_one_ticket))
                }
            }
        })
    }

    /**
     * Always opens on the creation date, not on a date picked earlier. minDate holds the creation
     * instant, so days before it cannot be chosen but the creation day can.
     */
    private fun showDatePicker(editText: EditText) {
        val year = mSystemDate.get(Calendar.YEAR)
        val month = mSystemDate.get(Calendar.MONTH)
        val day = mSystemDate.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(activity!!, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { _, pickedYear, pickedMonth, pickedDay ->
            val selectedDate = if (editText.id == R.id.etReturnJourneyDate) mSelectedReturnDate else mSelectedDate
            // set(year, month, day) replaces only the date, keeping the calendar's hour, minute
            // and second. The picker's month is 0-based, matching Calendar.
            selectedDate.set(pickedYear, pickedMonth, pickedDay)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
            // The full timestamp is formatted and then passed to Utils.dateSubstring, and the
            // field shows what that returns.
            editText.setText(Utils.dateSubstring(simpleDateFormat.format(selectedDate.time)))
        }, year, month, day)
        datePickerDialog.datePicker.minDate = mSystemDate.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Opens on the creation time in 24-hour mode. The chosen time is written to the field only if
     * a date is already set and the time is not in the past for today.
     */
    private fun showTimePicker(editText: EditText) {
        val hour = mSystemTime.get(Calendar.HOUR_OF_DAY)
        val minute = mSystemTime.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(activity, R.style.DialogTheme, TimePickerDialog.OnTimeSetListener { _, hourOfDay, min ->
            mSelectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
            mSelectedTime.set(Calendar.MINUTE, min)
            // This reads the date field matching the time field. view!! throws if the view
            // has been destroyed before the dialog returns.
            val isReturn = editText.id == R.id.etReturnJourneyTime
            val dateFieldId = if (isReturn) R.id.etReturnJourneyDate else R.id.etJourneyDate
            val selectedDate = if (isReturn) mSelectedReturnDate else mSelectedDate
            if (view!!.findViewById<TypefaceTextInputEditText>(dateFieldId).text.toString().isEmpty()){
                Utils.snackPeak(activity,getString(R.string.enter_date_first))
            }else if ( (mSelectedTime.timeInMillis < mSystemTime.timeInMillis) &&
                    selectedDate.get(Calendar.YEAR) == mSystemDate.get(Calendar.YEAR) &&
                    selectedDate.get(Calendar.DAY_OF_YEAR) == mSystemDate.get(Calendar.DAY_OF_YEAR) ){
                Utils.snackPeak(activity,getString(R.string.select_a_future_time))
            }else{
                // If either check above fails, the field keeps its previous text.
                editText.setText(hourOfDay.toString().addColonCompact(min))
            }
        }, hour, minute, true)
        timePickerDialog.show()
    }

    /**
     * Both handlers repeat setDefaultTripType's styling, for one trip type or the other, and flip
     * isOneWay.
     */
    private fun tripTypeSelector(view: View) {
        Log.d(TAG,"tripType: single or return")
        view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
                view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
                view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
                mTripType = "One Way"
                isOneWay = true
                // Hiding the return layout does not clear its fields. isValid still copies them,
                // but only checks them for return trips, and the one-way payload leaves them out.
                view.findViewById<LinearLayout>(R.id.layoutReturn).visibility = View.GONE
            }
        })

        view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
                view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
                view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
                mTripType = "Return"
                isOneWay = false
                // Making the layout visible goes together with isOneWay false, which makes isValid
                // require both return fields.
                view.findViewById<LinearLayout>(R.id.layoutReturn).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Puts the same state in place as a tap on the one-way button, without needing a click.
     */
    private fun setDefaultTripType(view: View) {
        view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
        view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
        mTripType = "One Way"
        isOneWay = true
        view.findViewById<LinearLayout>(R.id.layoutReturn).visibility = View.GONE
    }

    /**
     * Builds the request body the presenter receives. submit always passes an empty image and a
     * fixed link. parseLong throws NumberFormatException on non-numeric text, so callers rely on
     * isValid having accepted the amount. The shipping address is read from preferences at call
     * time.
     */
    private fun getEMIDetails(link: String, productImage: String, price: String, productName: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map.put("product_url", link)
        map.put("product_image", productImage)
        map.put("product_price", java.lang.Long.parseLong(price))
        map.put("product_name", productName)
        map.put("shipping_address", pm.currentLocationAddress)
        return map

    }

    private fun hideProgressDialog() {
        // The check lets both callbacks call this even when the dialog is not showing.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    /**
     * Besides returning a result, this copies every field into the member strings, which the
     * payload builders then read. Every check runs, setting or clearing each field's inline error.
     * This way all invalid fields are marked in one pass instead of stopping at the first.
     */
    private fun isValid(view: View) : Boolean{
        Log.d(TAG,"isValid: ")
        var validInput = true

        mFrom = view.findViewById<TypefaceTextInputEditText>(R.id.etFrom).text.toString().trim()
        mTo = view.findViewById<TypefaceTextInputEditText>(R.id.etTo).text.toString().trim()
        mJourneyDate = view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyDate).text.toString().trim()
        mJourneyTime = view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyTime).text.toString().trim()
        mReturnJourneyDate = view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyDate).text.toString().trim()
        mReturnJourneyTime = view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyTime).text.toString().trim()
        mAmount = view.findViewById<TypefaceTextInputEditText>(R.id.etAmount).text.toString().trim()
        mType = view.findViewById<TypefaceTextInputEditText>(R.id.etType).text.toString().trim()

        //From
        if (mFrom.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutFrom).error = "Please enter you current location"
            validInput = false
        } else {
            view.findViewById<TextInputLayout>(R.id.layoutFrom).error = null
        }

        //To
        if (mTo.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutTo).error = "Please enter destination name"
            validInput = false
        } else {
            view.findViewById<TextInputLayout>(R.id.layoutTo).error = null
        }

        //Date
        if (mJourneyDate.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyDate).error = "Enter a valid date"
            validInput = false
        } else {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyDate).error = null
        }

        //Time
        if (mJourneyTime.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyTime).error = "Enter a valid time"
            validInput = false
        } else {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyTime).error = null
        }

        // Return fields are only checked on return trips. On one-way trips their old inline errors
        // are left as they were.
        if (!isOneWay){
            //Return Date
            if (mReturnJourneyDate.isEmpty()) {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyDate).error = "Enter a valid return date"
                validInput = false
            } else {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyDate).error = null
            }

            //Return Time
            if (mReturnJourneyTime.isEmpty()) {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyTime).error = "Enter a valid return time"
                validInput = false
            } else {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyTime).error = null
            }
        }

        //Amount
        if (mAmount.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutAmount).error = "Enter total amount"
            validInput = false
        } else {
            view.findViewById<TextInputLayout>(R.id.layoutAmount).error = null
        }

        // toLong throws NumberFormatException on non-numeric text or values beyond Long range. The
        // minimum is inclusive: 2000 passes and 1999 fails. This check overrides the null set just
        // above.
        if (mAmount.isNotEmpty()){
            // Reached only for non-empty text.
            if (mAmount.toLong() < 2000) {
                view.findViewById<TextInputLayout>(R.id.layoutAmount).error = "Minimum price is ₹2000"
                validInput = false
            } else {
                view.findViewById<TextInputLayout>(R.id.layoutAmount).error = null
            }
        }

        //Tickets
        if (mTicketCount == 0){
            Utils.snackPeak(activity,getString(R.string.please_select_atleast_one_ticket))
            return false
        }
        return validInput
    }
}
