/*
 * Collects a bus trip booking (origin, destination, dates, times, amount, type and ticket count)
 * and submits it as an EMI request through the bus presenter. onCreateView wires the date, time,
 * counter and trip-type controls, then sets the one-way default. On submit, isValid copies every
 * field into the m-prefixed properties, which the payload builders and getEMIDetails then read to
 * build the request map. The progress dialog is shown after each request and dismissed by
 * whichever presenter callback answers. A success response of type 3 (error), 4 or 5 opens
 * OrderActivity, and any other type only dismisses the dialog.
 */
package com.alvatia.NewLook.Travel

import android.app.DatePickerDialog
import android.app.Dialog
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
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TimePicker

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Receives results from the presenter through the BusView callbacks onSuccessGettingBusDetails and
 * onErrorGettingBusDetails.
 */
class BusFragment : Fragment(), ClientContract.BusView {

    private lateinit var busPresenter: ClientContract.BusPresenter
    @Inject
    lateinit var pm: PreferencesManager
    /**
     * Only the plus and minus handlers change this, and minus stops at zero, so it never goes
     * negative.
     */
    private var mTicketCount: Int = 0
    /**
     * These calendars are captured once, when the fragment is constructed, so the lower bounds for
     * dates and times are that moment, not the moment a picker opens.
     */
    private val mSystemTime: Calendar = Calendar.getInstance()
    private val mSystemDate: Calendar = Calendar.getInstance()
    /**
     * One calendar is shared by both time fields; each pick overwrites its hour and minute, and it
     * keeps the construction date for the comparison in showTimePicker.
     */
    private val mSelectedTime: Calendar = Calendar.getInstance()
    private val mSelectedDate: Calendar = Calendar.getInstance()
    private val mSelectedReturnDate: Calendar = Calendar.getInstance()
    lateinit var mProgressDialog: Dialog
    /**
     * These strings are filled by isValid just before submission, so they only reflect the form as
     * of the last submit attempt.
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
     * Decides whether the return fields are validated and which payload builder is used;
     * setDefaultTripType and the two trip buttons keep it in step with mTripType.
     */
    private var isOneWay = true

    /**
     * Runs at construction, before onCreateView, so the presenter and the injected pm exist before
     * any listener can fire; App.appComponent must already be set or the !! throws.
     */
    init {
        setPresenter(BusPresenter(this))
        App.appComponent!!.inject(this)
    }

    override fun setPresenter(presenter: ClientContract.BusPresenter) {
        busPresenter = presenter
    }

    /**
     * The dialog is created here and not in the field declaration, because it needs the attached
     * activity; hideProgressDialog relies on this having run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bus, container, false)
        Log.d(TAG, "onCreateView: started.")
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        datePicker(view)
        timePicker(view)
        ticketCounter(view)
        tripTypeSelector(view)
        // Called after tripTypeSelector so the form always opens in one-way mode with the return
        // section hidden.
        setDefaultTripType(view)
        submit(view)
        return view
    }

    private fun submit(view: View) {
        Log.d(TAG, "submit: clicked.")
        val btnSubmit = view.findViewById<TypefaceButton>(R.id.btnSubmit)
        // Nothing is sent unless isValid passes; both branches differ only in the payload builder,
        // and in each the request goes out before the progress dialog is shown.
        btnSubmit.setOnClickListener {
            if (isValid(view)) {
                if (isOneWay) {
                    var productLink = "www.google.co.in"
                    var productImage = ""
                    // mAmount has already been checked by isValid as non-empty and at least 2000,
                    // so getEMIDetails can convert it to a Long.
                    var productPrice = mAmount
                    var productName = generateAPIPayloadForOneWayTrip()
                    busPresenter.getBusDetails(getEMIDetails(productLink, productImage, productPrice, productName))
                    App.allAnalytics!!.requestedEMI(productName, productPrice, productLink)
                    UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                } else {
                    var productLink = "www.google.co.in"
                    var productImage = ""
                    var productPrice = mAmount
                    var productName = generateAPIPayloadReturnTrip()
                    busPresenter.getBusDetails(getEMIDetails(productLink, productImage, productPrice, productName))
                    App.allAnalytics!!.requestedEMI(productName, productPrice, productLink)
                    UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                }
            }
        }
    }

    /**
     * Nothing is placed after "Bus: ", so the text starts like "Bus: , From: A, To: B, Date: …,
     * Time: 9:5, Type: AC, TripType: One Way, Ticket: 2".
     */
    private fun generateAPIPayloadForOneWayTrip(): String {
        return "Bus: " +
                ", From: " + mFrom +
                ", To: " + mTo +
                ", Date: " + mJourneyDate +
                ", Time: " + mJourneyTime +
                ", Type: " + mType +
                ", TripType: " + mTripType +
                ", Ticket: " + mTicketCount
    }

    /**
     * Same layout as the one-way text, with the return date and time inserted after the outbound
     * time.
     */
    private fun generateAPIPayloadReturnTrip(): String {
        return "Bus: " +
                ", From: " + mFrom +
                ", To: " + mTo +
                ", Date: " + mJourneyDate +
                ", Time: " + mJourneyTime +
                ", Return Date: " + mReturnJourneyDate +
                ", Return Time: " + mReturnJourneyTime +
                ", Type: " + mType +
                ", TripType: " + mTripType +
                ", Ticket: " + mTicketCount
    }

    /**
     * Both date fields share showDatePicker, which tells them apart by view id to decide which
     * calendar to update.
     */
    private fun datePicker(view: View) {
        Log.d(TAG, "datePicker: started.")
        view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyDate).setOnClickListener {
            showDatePicker(view.findViewById(R.id.etJourneyDate))
        }
        view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyDate).setOnClickListener {
            showDatePicker(view.findViewById(R.id.etReturnJourneyDate))
        }
    }

    private fun timePicker(view: View) {
        Log.d(TAG, "timePicker: started.")
        view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyTime).setOnClickListener {
            showTimePicker(view.findViewById(R.id.etJourneyTime))
        }
        view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyTime).setOnClickListener {
            showTimePicker(view.findViewById(R.id.etReturnJourneyTime))
        }
    }

    /**
     * Plus has no upper bound; at zero, minus leaves the count alone and shows the "at least one
     * ticket" message instead.
     */
    private fun ticketCounter(view: View) {
        Log.d(TAG, "ticketCounter: started.")
        view.findViewById<AppCompatImageView>(R.id.ivPlus).setOnClickListener {
            ++mTicketCount
            view.findViewById<TypefaceTextView>(R.id.tvCounter).text = mTicketCount.toString()
        }

        view.findViewById<AppCompatImageView>(R.id.ivMinus).setOnClickListener {
            if (mTicketCount > 0) {
                --mTicketCount
                view.findViewById<TypefaceTextView>(R.id.tvCounter).text = mTicketCount.toString()
            } else {
                Utils.snackPeak(activity, getString(R.string.please_select_atleast_one_ticket))
            }
        }
    }

    /**
     * Each button restyles both buttons, so exactly one appears selected, and then sets mTripType,
     * isOneWay and the return section's visibility together.
     */
    private fun tripTypeSelector(view: View) {
        Log.d(TAG, "tripType: single or return")

        view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setOnClickListener {
            view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
            view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.white))

            view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
            view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.grey))

            mTripType = "One Way"
            isOneWay = true
            view.findViewById<LinearLayout>(R.id.layoutReturn).visibility = View.GONE
        }
        view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setOnClickListener {
            view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
            view.findViewById<TypefaceButton>(R.id.btnReturnTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.white))

            view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
            view.findViewById<TypefaceButton>(R.id.btnOneWayTrip).setTextColor(ContextCompat.getColor(activity!!, R.color.grey))

            mTripType = "Return"
            isOneWay = false
            view.findViewById<LinearLayout>(R.id.layoutReturn).visibility = View.VISIBLE

        }
    }

    /**
     * Repeats the one-way button's effect without a click, so state and styling match on first
     * display.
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
     * The dialog opens on the construction-time date, and minDate blocks earlier days, so neither
     * journey date can lie before that day.
     */
    private fun showDatePicker(editText: EditText) {
        val year = mSystemDate.get(Calendar.YEAR)
        val month = mSystemDate.get(Calendar.MONTH)
        val dayOfMonth = mSystemDate.get(Calendar.DAY_OF_MONTH)
        // The picked date goes into the return calendar or the outbound one according to the
        // field's id; showTimePicker later reads that calendar for its same-day check.
        val dialog = DatePickerDialog(activity!!, R.style.DialogTheme, { _: DatePicker, year1: Int, month1: Int, dayOfMonth1: Int ->
            val selectedDate = if (editText.id == R.id.etReturnJourneyDate) mSelectedReturnDate else mSelectedDate
            selectedDate.set(year1, month1, dayOfMonth1)
            // The formatted date-time string is passed through Utils.dateSubstring, and its result
            // is what the field shows and what isValid later reads.
            val df = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
            editText.setText(Utils.dateSubstring(df.format(selectedDate.time)))
        }, year, month, dayOfMonth)
        dialog.datePicker.minDate = mSystemDate.timeInMillis
        dialog.show()
    }

    /**
     * The dialog starts at the construction-time hour and minute in 24-hour mode.
     */
    private fun showTimePicker(editText: EditText) {
        val hour = mSystemTime.get(Calendar.HOUR_OF_DAY)
        val minute = mSystemTime.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(activity, R.style.DialogTheme, { _: TimePicker, hour1: Int, minute1: Int ->
            mSelectedTime.set(Calendar.HOUR_OF_DAY, hour1)
            mSelectedTime.set(Calendar.MINUTE, minute1)

            // A time is accepted only once the date of its own journey exists.
            val isReturn = editText.id == R.id.etReturnJourneyTime
            val dateFieldId = if (isReturn) R.id.etReturnJourneyDate else R.id.etJourneyDate
            val selectedDate = if (isReturn) mSelectedReturnDate else mSelectedDate
            // This reads the fragment's current view, not the view passed to onCreateView, to
            // check the date field of the same journey.
            if (view!!.findViewById<TypefaceTextInputEditText>(dateFieldId).text.toString().isEmpty()) {
                Utils.snackPeak(activity, getString(R.string.enter_date_first))
            } else if (mSelectedTime.timeInMillis < mSystemTime.timeInMillis &&
                    selectedDate.get(Calendar.YEAR) == mSystemDate.get(Calendar.YEAR) &&
                    selectedDate.get(Calendar.DAY_OF_YEAR) == mSystemDate.get(Calendar.DAY_OF_YEAR)) {
                Utils.snackPeak(activity, getString(R.string.select_a_future_time))
            } else {
                // Minutes and hours are not zero-padded, so 09:05 is shown and sent as "9:5".
                editText.setText(hour1.toString() + ":" + minute1)
            }
        }, hour, minute, true)
        timePickerDialog.show()
    }

    /**
     * All fields are read up front, including return ones in one-way mode, and every check runs
     * without early return, so all error messages appear together and each valid field has its
     * error cleared.
     */
    private fun isValid(view: View): Boolean {
        Log.d(TAG, "isValid: ")
        mFrom = view.findViewById<TypefaceTextInputEditText>(R.id.etFrom).text.toString().trim()
        mTo = view.findViewById<TypefaceTextInputEditText>(R.id.etTo).text.toString().trim()
        mJourneyDate = view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyDate).text.toString().trim()
        mReturnJourneyDate = view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyDate).text.toString().trim()
        mReturnJourneyTime = view.findViewById<TypefaceTextInputEditText>(R.id.etReturnJourneyTime).text.toString().trim()
        mJourneyTime = view.findViewById<TypefaceTextInputEditText>(R.id.etJourneyTime).text.toString().trim()
        mAmount = view.findViewById<TypefaceTextInputEditText>(R.id.etAmount).text.toString().trim()
        mType = view.findViewById<TypefaceTextInputEditText>(R.id.etType).text.toString().trim()

        var tag = true

        if (mFrom.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutFrom).error = "Please enter your current location"
            tag = false
        } else view.findViewById<TextInputLayout>(R.id.layoutFrom).error = null

        if (mTo.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutTo).error = "Please enter destination name"
            tag = false
        } else view.findViewById<TextInputLayout>(R.id.layoutTo).error = null

        if (mJourneyDate.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyDate).error = "Enter a valid date"
            tag = false
        } else view.findViewById<TextInputLayout>(R.id.layoutJourneyDate).error = null

        if (mJourneyTime.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutJourneyTime).error = "Enter a valid time"
            tag = false
        } else view.findViewById<TextInputLayout>(R.id.layoutJourneyTime).error = null

        // Return fields are checked only in return mode; in one-way mode their old errors are left
        // as they are.
        if (!isOneWay) {
            if (mReturnJourneyDate.isEmpty()) {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyDate).error = "Enter a valid return date"
                tag = false
            } else view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyDate).error = null

            if (mReturnJourneyTime.isEmpty()) {
                view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyTime).error = "Enter a valid return time"
                tag = false
            } else view.findViewById<TextInputLayout>(R.id.layoutReturnJourneyTime).error = null
        }

        if (mAmount.isEmpty()) {
            view.findViewById<TextInputLayout>(R.id.layoutAmount).error = "Enter total amount"
            tag = false
        } else view.findViewById<TextInputLayout>(R.id.layoutAmount).error = null

        // Runs only for a non-empty amount, after the empty check; "1500" sets the minimum-price
        // error and fails, "2500" clears the error.
        if (mAmount.isNotEmpty()) {
            if (mAmount.toLong() < 2000) {
                view.findViewById<TextInputLayout>(R.id.layoutAmount).error = "Minimum price is ₹2000"
                tag = false
            } else view.findViewById<TextInputLayout>(R.id.layoutAmount).error = null
        }

        // The ticket count has no input layout, so this failure shows a snackbar instead of a
        // field error.
        if (mTicketCount == 0) {
            Utils.snackPeak(activity, getString(R.string.please_select_atleast_one_ticket))
            tag = false
        }
        return tag
    }

    /**
     * Builds the request body for the presenter: the price is stored as a Long, and the shipping
     * address comes from the injected preferences.
     */
    private fun getEMIDetails(link: String, image: String, price: String, name: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["product_url"] = link
        map["product_image"] = image
        map["product_price"] = price.toLong()
        map["product_name"] = name
        map["shipping_address"] = pm.currentLocationAddress
        return map
    }

    /**
     * Checking isShowing first lets both callbacks call this whatever the dialog's state.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }

    /**
     * definedLoan is set on selectEmiModel, if present, before any branch, so the JSON sent to
     * OrderActivity includes it.
     */
    override fun onSuccessGettingBusDetails(emiCalResponse: EmiCalResponse) {
        Timber.tag("SELECT EMI ERROR").e("" + emiCalResponse.result)
        emiCalResponse.selectEmiModel?.definedLoan = 1
        hideProgressDialog()
        // An error result opens OrderActivity only for type 3, passing whereToGo 1 and the
        // available credit limit; other error types only log.
        if (emiCalResponse.result == "error") {
            Timber.tag("SuggestionsAdapter").e("error")
            if (emiCalResponse.type == 3) {
                val intent = Intent(activity, OrderActivity::class.java)
                intent.putExtra("whereToGo", 1)
                intent.putExtra("available_credit_limit", emiCalResponse.availableCreditLimit)
                activity!!.startActivity(intent)
            }
        } else {
            // Types 4 and 5 take the same path, whereToGo 2 with selectEmiModel as JSON; any other
            // success type does nothing more than dismiss the dialog.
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
     * The presenter's error text is shown to the user as given, after the dialog is dismissed.
     */
    override fun onErrorGettingBusDetails(error: String) {
        hideProgressDialog()
        Utils.snackPeak(activity, error)
    }

    companion object {
        private const val TAG = "BusFragment"
    }
}
