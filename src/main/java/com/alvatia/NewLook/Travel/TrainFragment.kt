/*
 * Collects a train trip (stations, dates, times, amount, type, ticket count), checks it and asks
 * the presenter for EMI details. onCreateView wires the listeners: the date and time pickers fill
 * the EditTexts, and the counter and trip-type buttons update mTicketCount, mTripType and
 * isOneWay. On submit, isValid copies every field into the member strings, and only then are the
 * payload string and request map built from them. The presenter answers through
 * onSuccessGettingTrainDetails or onErrorGettingTrainDetails, which close the progress dialog
 * opened at submit and may start OrderActivity. mProgressDialog is assigned in onCreateView, so
 * that must run before any presenter callback.
 */
package com.alvatia.NewLook.Travel

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.NewLook.ClientContract
import com.alvatia.Order.OrderActivity
import com.alvatia.R
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonCompact
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_train.view.*

import timber.log.Timber

/**
 * Acts as the TrainView for a TrainPresenter that it creates itself.
 */
class TrainFragment : Fragment(), ClientContract.TrainView {

    lateinit var mProgressDialog: Dialog

    /**
     * Starts at 0, which isValid rejects, so at least one tap on ivPlus is needed before a submit
     * can pass.
     */
    private var mTicketCount: Int = 0

    //presenter
    private lateinit var trainPresenter: ClientContract.TrainPresenter

    @Inject
    lateinit var pm: PreferencesManager
    /**
     * These two Calendars are captured once, when the fragment is constructed, and are never
     * refreshed, so "now" for the pickers is the construction time.
     */
    private val mSystemTime: Calendar = Calendar.getInstance()
    private val mSystemDate: Calendar = Calendar.getInstance()
    /**
     * Shared by both time pickers, so the outbound and return pickers overwrite the same hour and
     * minute. Its date part stays at the construction day.
     */
    private val mSelectedTime: Calendar = Calendar.getInstance()
    private val mSelectedDate: Calendar = Calendar.getInstance()
    private val mSelectedReturnDate: Calendar = Calendar.getInstance()
    /**
     * These strings are refilled from the form by isValid on every submit, and both payload
     * builders read them.
     */
    private var mFrom: String = ""
    private var mTo: String = ""
    private var mJourneyDate: String = ""
    private var mJourneyTime: String = ""
    private var mReturnJourneyDate: String = ""
    private var mReturnJourneyTime: String = ""
    private var mAmount: String = ""
    private var mType: String = ""
    private var mTripType: String = ""
    /**
     * Chooses the payload builder in submit and decides whether isValid checks the return fields.
     */
    private var isOneWay: Boolean = true

    /**
     * Runs at construction, before any view exists, so the presenter and the injected pm are ready
     * before submit or getEMIDetails can use them.
     */
    init {
        setPresenter(TrainPresenter(this))
        App.appComponent!!.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_train, container, false)
        Log.d(TAG, "onCreateView: started.")

        // A new progress dialog is created each time the view is inflated. It is opened in submit
        // and closed by hideProgressDialog.
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)

        datePicker(view)
        timePicker(view)
        ticketCounter(view)
        tripTypeSelector(view)
        // Puts the form into the one-way state on every inflate, so the return layout starts
        // hidden.
        setDefaultTripType(view)
        submit(view)

        return view
    }

    private fun submit(view: View) {
        Log.d(TAG, "submit: clicked.")
        view.btnSubmit.setOnClickListener {
            // isValid runs first because it is the step that copies the current text into mFrom,
            // mAmount and the other fields used below.
            if (isValid(view)) {
                if (isOneWay) {
                    // The trip summary is sent as the product name, with a constant product URL
                    // and an empty image. The payload is built a second time for analytics from
                    // the same fields, so both calls carry the same string.
                    trainPresenter.getTrainDetails(getEMIDetails("www.google.co.in", "",
                            mAmount, generateAPIPayloadForOneWayTrip()))
                    App.allAnalytics!!.requestedEMI(generateAPIPayloadForOneWayTrip(), mAmount, "www.google.co.in")
                    UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                } else {
                    trainPresenter.getTrainDetails(getEMIDetails("www.google.co.in", "",
                            mAmount, generateAPIPayloadReturnTrip()))
                    App.allAnalytics!!.requestedEMI(generateAPIPayloadReturnTrip(), mAmount, "www.google.co.in")
                    UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))
                }
            }
        }
    }

    /**
     * With From "A", To "B", Date "d", Time "t", Type "x", TripType "One Way" and 2 tickets, this
     * gives "Train: , From: A, To: B, Date: d, Time: t, Type: x, TripType: One Way, Ticket: 2".
     */
    private fun generateAPIPayloadForOneWayTrip(): String {
        return "Train: " + ", From: " + mFrom + ", To: " + mTo + ", Date: " + mJourneyDate + ", Time: " + mJourneyTime +
                ", Type: " + mType + ", TripType: " + mTripType + ", Ticket: " + mTicketCount
    }

    /**
     * Same as the one-way string, with the return date and return time placed after the outbound
     * time.
     */
    private fun generateAPIPayloadReturnTrip(): String {
        return "Train: " + ", From: " + mFrom + ", To: " + mTo + ", Date: " + mJourneyDate +
                ", Time: " + mJourneyTime + ", Return Date: " + mReturnJourneyDate + ", Return Time: " + mReturnJourneyTime +
                ", Type: " + mType + ", TripType: " + mTripType + ", Ticket: " + mTicketCount
    }

    private fun datePicker(view: View) {
        Log.d(TAG, "datePicker: started.")

        view.etJourneyDate.setOnClickListener {
            showDatePicker(view.etJourneyDate)
        }

        view.etReturnJourneyDate.setOnClickListener {
            showDatePicker(view.etReturnJourneyDate)
        }

    }

    private fun timePicker(view: View) {
        Log.d(TAG, "timePicker: started.")

        view.etJourneyTime.setOnClickListener {
            showTimePicker(view.etJourneyTime)
        }

        view.etReturnJourneyTime.setOnClickListener {
            showTimePicker(view.etReturnJourneyTime)
        }

    }

    /**
     * The picker opens on the date from when the fragment was built.
     */
    private fun showDatePicker(editText: EditText) {
        val year = mSystemDate.get(Calendar.YEAR)
        val month = mSystemDate.get(Calendar.MONTH)
        val day = mSystemDate.get(Calendar.DAY_OF_MONTH)

        // The picker opens on the date captured when the fragment was built. The outbound date
        // field writes into mSelectedDate and the return date field into mSelectedReturnDate.
        val datePickerDialog = DatePickerDialog(activity!!, R.style.DialogTheme,
                DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                    val selectedDate = if (editText.id == R.id.etReturnJourneyDate) mSelectedReturnDate else mSelectedDate
                    // Kotlin's indexed set calls Calendar.set(year, month, day). The month is
                    // zero-based, as the picker supplies it, and the time-of-day fields stay as
                    // they were when the fragment was built.
                    selectedDate[selectedYear, selectedMonth] = selectedDay
                    // The field shows the result of Utils.dateSubstring applied to this full
                    // date-time format.
                    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
                    editText.setText(Utils.dateSubstring(sdf.format(selectedDate.time)))
                }, year, month, day)
        // Past dates cannot be picked
        datePickerDialog.datePicker.minDate = mSystemDate.timeInMillis
        datePickerDialog.show()
    }

    private fun showTimePicker(editText: EditText) {
        // The picker opens on the construction time and uses the 24-hour format set by the final
        // true argument.
        val hour = mSystemTime.get(Calendar.HOUR_OF_DAY)
        val minute = mSystemTime.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(activity, R.style.DialogTheme,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    mSelectedTime[Calendar.HOUR_OF_DAY] = hourOfDay
                    mSelectedTime[Calendar.MINUTE] = minute

                    // A time is accepted only once the date of its own journey is filled.
                    val isReturn = editText.id == R.id.etReturnJourneyTime
                    // The date field is looked up again through the fragment's current view,
                    // because the listener receives only the time field.
                    val dateField = if (isReturn) view!!.etReturnJourneyDate else view!!.etJourneyDate
                    val selectedDate = if (isReturn) mSelectedReturnDate else mSelectedDate
                    // Example: the fragment was built at 14:30 and 10:00 is picked. If the
                    // matching date equals the construction day, 10:00 is earlier than 14:30 and
                    // is rejected. For any later date it is accepted, and an empty date is refused
                    // first.
                    if (dateField.text.toString().isEmpty())
                        Utils.snackPeak(activity, getString(R.string.enter_date_first))
                    else if (mSelectedTime.timeInMillis < mSystemTime.timeInMillis &&
                            selectedDate.get(Calendar.YEAR) == mSystemDate.get(Calendar.YEAR) &&
                            selectedDate.get(Calendar.DAY_OF_YEAR) == mSystemDate.get(Calendar.DAY_OF_YEAR))
                        Utils.snackPeak(activity, getString(R.string.select_a_future_time))
                    else editText.setText(hourOfDay.toString().addColonCompact(minute))
                }, hour, minute, true)
        timePickerDialog.show()
    }

    private fun ticketCounter(view: View) {
        Log.d(TAG, "ticketCounter: started.")

        view.ivPlus.setOnClickListener {
            // There is no upper limit on the count.
            mTicketCount++
            view.tvCounter.text = mTicketCount.toString()
        }

        view.ivMinus.setOnClickListener {
            // The count cannot go below zero. A tap at zero shows the same message that isValid
            // shows.
            if (mTicketCount > 0) {
                mTicketCount--
                view.tvCounter.text = mTicketCount.toString()
            } else Utils.snackPeak(activity, getString(R.string.please_select_atleast_one_ticket))
        }

    }

    private fun tripTypeSelector(view: View) {
        Log.d(TAG, "tripType: single or return")

        view.btnOneWayTrip.setOnClickListener {
            view.btnOneWayTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
            view.btnOneWayTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            view.btnReturnTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
            view.btnReturnTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
            // This label appears as the TripType in both payload strings.
            mTripType = "One Way"
            isOneWay = true
            // Hiding the return layout does not clear its fields. isValid simply skips them while
            // isOneWay is true.
            view.layoutReturn.visibility = View.GONE
        }

        view.btnReturnTrip.setOnClickListener {
            view.btnReturnTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
            view.btnReturnTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            view.btnOneWayTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
            view.btnOneWayTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
            mTripType = "Return"
            isOneWay = false
            view.layoutReturn.visibility = View.VISIBLE
        }

    }

    /**
     * Applies the same state as a tap on btnOneWayTrip, without waiting for a click.
     */
    private fun setDefaultTripType(view: View) {
        view.btnOneWayTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.primary))
        view.btnOneWayTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
        view.btnReturnTrip.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        view.btnReturnTrip.setTextColor(ContextCompat.getColor(activity!!, R.color.grey))
        mTripType = "One Way"
        isOneWay = true
        view.layoutReturn.visibility = View.GONE
    }

    /**
     * Builds the request map for the presenter. price must be a whole-number string because it is
     * parsed with toLong; isValid has already parsed mAmount the same way.
     */
    private fun getEMIDetails(link: String, productImage: String, price: String, productName: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["product_url"] = link
        map["product_image"] = productImage
        map["product_price"] = price.toLong()
        map["product_name"] = productName
        // The shipping address comes from the injected preferences, not from the form.
        map["shipping_address"] =  pm.currentLocationAddress
        return map
    }

    /**
     * The isShowing check means a repeated callback does not dismiss the dialog twice.
     */
    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }

    /**
     * Every check runs even after one fails, so all field errors appear together. Each passing
     * field has its error cleared. The method also refreshes the member strings as a side effect.
     */
    private fun isValid(view: View): Boolean {
        Log.d(TAG, "isValid: ")
        var isValid = true
        mFrom = view.etFrom.text.toString().trim()
        mTo = view.etTo.text.toString().trim()
        mJourneyDate = view.etJourneyDate.text.toString().trim()
        mJourneyTime = view.etJourneyTime.text.toString().trim()
        mReturnJourneyDate = view.etReturnJourneyDate.text.toString().trim()
        mReturnJourneyTime = view.etReturnJourneyTime.text.toString().trim()
        mAmount = view.etAmount.text.toString().trim()
        mType = view.etType.text.toString().trim()

        if (mFrom.isEmpty()) {
            isValid = false
            view.layoutFrom.error = "Please enter you current location"
        } else {
            view.layoutFrom.error = null
        }

        if (mTo.isEmpty()) {
            isValid = false
            view.layoutTo.error = "Please enter destination name"
        } else {
            view.layoutTo.error = null
        }

        if (mJourneyDate.isEmpty()) {
            isValid = false
            view.layoutJourneyDate.error = "Enter a valid date"
        } else {
            view.layoutJourneyDate.error = null
        }

        if (mJourneyTime.isEmpty()) {
            isValid = false
            view.layoutJourneyTime.error = "Enter a valid time"
        } else {
            view.layoutJourneyTime.error = null
        }

        // Return fields are checked only for return trips. On one-way trips their errors are left
        // as they were.
        if (!isOneWay) {
            if (mReturnJourneyDate.isEmpty()) {
                isValid = false
                view.layoutReturnJourneyDate.error = "Enter a valid return date"
            } else {
                view.layoutReturnJourneyDate.error = null
            }

            if (mReturnJourneyTime.isEmpty()) {
                isValid = false
                view.layoutReturnJourneyTime.error = "Enter a valid return time"
            } else {
                view.layoutReturnJourneyTime.error = null
            }
        }

        if (mAmount.isEmpty()) {
            isValid = false
            view.layoutAmount.error = "Enter total amount"
        } else {
            view.layoutAmount.error = null
        }

        // The minimum is checked only when an amount exists, and overwrites the error cleared
        // above. For example, "1500" sets the minimum-price error, and "2500" passes.
        if (mAmount.isNotEmpty()) {
            if (mAmount.toLong() < 2000) {
                isValid = false
                view.layoutAmount.error = "Minimum price is ₹2000"
            } else {
                view.layoutAmount.error = null
            }
        }


        // The ticket check shows a snackbar rather than a field error, since the counter has no
        // layout error slot.
        if (mTicketCount == 0) {
            Utils.snackPeak(activity, getString(R.string.please_select_atleast_one_ticket))
            isValid = false
        }

        return isValid
    }

    companion object {
        private const val TAG = "TrainFragment"
    }

    /**
     * Logs the raw result, then closes the dialog before choosing a branch. An error of type 3
     * opens OrderActivity with whereToGo 1 and the available credit limit. A success of type 4 or
     * 5 opens it with whereToGo 2 and the EMI model as JSON. Every other combination only closes
     * the dialog.
     */
    override fun onSuccessGettingTrainDetails(emiCalResponse: EmiCalResponse) {

        Timber.tag("SELECT EMI ERROR").e("" + emiCalResponse.result)
        val selectEmiModel = emiCalResponse.selectEmiModel
        // The safe call skips this when the response has no EMI model.
        selectEmiModel?.definedLoan = 1
        hideProgressDialog()

        if (emiCalResponse.result == "error") {
            Timber.tag("SuggestionsAdapter").e("error")

            if (emiCalResponse.type == 3) {
                val intent = Intent(activity, OrderActivity::class.java)
                intent.putExtra("whereToGo", 1)
                intent.putExtra("available_credit_limit", emiCalResponse.availableCreditLimit)
                activity!!.startActivity(intent)
            }

        } else {
            // Types 4 and 5 share the same handling. Other success types leave the user on this
            // screen.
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

                else -> {
                }
            }
        }
    }

    /**
     * Closes the progress dialog and shows the presenter's message as a snackbar.
     */
    override fun onErrorGettingTrainDetails(error: String) {
        hideProgressDialog()
        Utils.snackPeak(activity, error)
    }

    /**
     * Called from init with a new TrainPresenter, so trainPresenter is set before any click can
     * use it.
     */
    override fun setPresenter(presenter: ClientContract.TrainPresenter) {
        trainPresenter = presenter
    }
}
