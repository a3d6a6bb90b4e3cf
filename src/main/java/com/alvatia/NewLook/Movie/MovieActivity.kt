/*
 * Collects a movie booking (name, theatre, date, time, amount, seat type, ticket count) from a
 * form, validates it and asks the presenter for EMI details, then opens the order screen depending
 * on the response. onCreate only attaches listeners, and the date and time pickers fill their
 * fields after checking them against the moment the activity was built. On submit, isValid copies
 * the trimmed fields into the m-prefixed strings, getEMIDetails turns them into a request map for
 * moviePresenter, and a progress dialog is shown. The two MovieView callbacks each dismiss that
 * dialog, then either route to OrderActivity or show the error.
 */
package com.alvatia.NewLook.Movie

import android.app.Dialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.EditText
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_movie.*
import timber.log.Timber

class MovieActivity : AppCompatActivity(), ClientContract.MovieView {

    companion object {
        private val TAG = "MovieActivity"

    }

    /**
     * Assigned through setPresenter from the init block and used only when the form is submitted.
     */
    private lateinit var moviePresenter: ClientContract.MoviePresenter

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Shown in tvCounter; the minus button refuses to go below zero, and isValid rejects a count
     * of zero.
     */
    private var mTicketCount = 0

    /**
     * Both are captured once at construction, so the minimum date, the picker defaults and the
     * past-time check all compare against that instant, not the moment a picker opens.
     */
    private val mSystemTime = Calendar.getInstance()
    private val mSystemDate = Calendar.getInstance()
    /**
     * Only hour and minute are changed, so this keeps the construction date and its timeInMillis
     * is effectively a time-of-day comparison with mSystemTime.
     */
    private val mSelectedTime = Calendar.getInstance()
    /**
     * The picker sets only year, month and day, so the time of day stays the one captured at
     * construction.
     */
    private val mSelectedDate = Calendar.getInstance()

    lateinit var mProgressDialog: Dialog

    /**
     * Filled by isValid from the trimmed field text and read by submit when building the request
     * and analytics event.
     */
    private var mMovieName = ""
    private var mTheatreName = ""
    private var mMovieDate = ""
    private var mMovieTime = ""
    private var mMovieAmount = ""
    private var mSeatType = ""

    /**
     * Runs at construction, before onCreate, so pm is injected and the presenter set before any
     * listener can fire; the non-null assertion throws if appComponent is still null.
     */
    init {
        App.appComponent!!.inject(this)
        setPresenter(MoviePresenter(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie)

        Log.d(TAG, "onCreate: started.")

        App.allAnalytics?.visitedScreen("Movie Loan Screen")

        mProgressDialog = Dialog(this, R.style.progress_dialog)

        // Each helper only attaches click listeners, so their order does not matter.
        ticketCounter()
        datePicker()
        timePicker()
        submit()

        back_arrow_movie_booking.setOnClickListener {
            finish()
        }
    }

    private fun showDatePicker(editText: EditText) {
        val year = mSystemDate.get(Calendar.YEAR)
        val month = mSystemDate.get(Calendar.MONTH)
        val day = mSystemDate.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { datePicker, y, m, d ->
            mSelectedDate.set(y, m, d)
            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
            // The full timestamp string is passed through Utils.dateSubstring before it is shown.
            editText.setText(Utils.dateSubstring(sdf.format(mSelectedDate.time)))
        }, year, month, day)

        // Past dates cannot be picked
        datePickerDialog.datePicker.minDate = mSystemDate.timeInMillis
        datePickerDialog.show()
    }

    private fun datePicker() {

        Log.d(TAG, "datePicker: started.")

        etMovieDate.setOnClickListener {
            showDatePicker(etMovieDate)
        }
    }


    private fun showTimePicker(editText: EditText) {
        val hour = mSystemTime.get(Calendar.HOUR_OF_DAY)
        val minute = mSystemTime.get(Calendar.MINUTE)

        // The dialog opens on the construction hour and minute in 24-hour mode.
        val timePickerDialog = TimePickerDialog(this, R.style.DialogTheme, TimePickerDialog.OnTimeSetListener { picker, ho, mi ->
            mSelectedTime.set(Calendar.HOUR_OF_DAY, ho)
            mSelectedTime.set(Calendar.MINUTE, mi)

            // A time earlier than now is only rejected when today is the selected date
            if (etMovieDate.text.toString().isEmpty()) {
                Utils.snackPeak(this, getString(R.string.enter_date_first))
                return@OnTimeSetListener
            } else if (mSelectedTime.timeInMillis < mSystemTime.timeInMillis
                    && mSelectedDate.get(Calendar.YEAR) == mSystemDate.get(Calendar.YEAR)
                    && mSelectedDate.get(Calendar.DAY_OF_YEAR) == mSystemDate.get(Calendar.DAY_OF_YEAR)) {
                Utils.snackPeak(this, getString(R.string.select_a_future_time))
                return@OnTimeSetListener
            }
            // The field text is built from the hour string and minute by addColonCompact.
            editText.setText(ho.toString().addColonCompact(mi))
        }, hour, minute, true)
        timePickerDialog.show()
    }

    private fun timePicker() {

        Log.d(TAG, "timePicker: started.")

        etMovieTime.setOnClickListener {
            showTimePicker(etMovieTime)
        }
    }

    private fun ticketCounter() {

        Log.d(TAG, "ticketCounter: started.")

        // There is no upper limit on the count.
        ivPlus.setOnClickListener {
            mTicketCount += 1
            tvCounter.text = mTicketCount.toString()
        }
        ivMinus.setOnClickListener {
            if (mTicketCount > 0) {
                mTicketCount -= 1
                tvCounter.text = mTicketCount.toString()
            } else {
                Utils.snackPeak(this@MovieActivity, getString(R.string.please_select_atleast_one_ticket))
            }
        }
    }

    private fun submit() {

        btnSubmit.setOnClickListener {

            Log.d(TAG, "submit: clicked.")


            // isValid also refreshes the m-fields, so it must run before the request below is
            // built from them.
            if (!isValid()) {
                return@setOnClickListener
            }

            // The link is fixed and the image empty; the product name combines movie, theatre,
            // date and time.
            moviePresenter.getMovieDetails(getEMIDetails("www.google.co.in", "", mMovieAmount, "Movie: $mMovieName, Theatre: $mTheatreName, Date: $mMovieDate, Time: $mMovieTime"))

            App.allAnalytics!!.requestedEMI("Movie: $mMovieName, Theatre: $mTheatreName, Date: $mMovieDate, Time: $mMovieTime", mMovieAmount, "www.google.co.in")

            // The dialog is shown after the request is sent and is dismissed in
            // onSuccessGettingMovieDetails or onErrorGettingMovieDetails.
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.fetching_emi_details))

        }
    }

    /**
     * Checks run in order and stop at the first failure, setting an error only on that field and
     * clearing errors on the fields that passed.
     */
    private fun isValid(): Boolean {
        Log.d(TAG, "isValid: started.")

        mMovieName = etMovieName.text.toString().trim()
        mTheatreName = etTheatreName.text.toString().trim()
        mMovieDate = etMovieDate.text.toString().trim()
        mMovieTime = etMovieTime.text.toString().trim()
        mMovieAmount = etMovieAmount.text.toString().trim()
        mSeatType = etSeatType.text.toString().trim()

        if (mMovieName.isEmpty()) {
            layoutMovieName.error = "Please enter the movie name"
            return false
        } else
            layoutMovieName.error = null

        if (mTheatreName.isEmpty()) {
            layoutTheatreName.error = "Please enter the theatre name"
            return false
        } else
            layoutTheatreName.error = null

        if (mMovieDate.isEmpty()) {
            layoutMovieDate.error = "Please enter the date"
            return false
        } else
            layoutMovieDate.error = null

        if (mMovieTime.isEmpty()) {
            layoutMovieTime.error = "Please enter the time"
            return false
        } else
            layoutMovieTime.error = null

        if (mMovieAmount.isEmpty()) {
            layoutMovieAmount.error = "Please enter Fee Amount"
            return false
        } else
            layoutMovieAmount.error = null

        // Always true here, because an empty amount has already returned false.
        if (mMovieAmount.isNotEmpty()) {
            // A non-numeric value or one beyond the Int range throws NumberFormatException.
            // Example: "1999" fails, "2000" passes.
            if (Integer.parseInt(mMovieAmount) < 2000) {
                layoutMovieAmount.error = "Minimum price is ₹2000"
                return false
            } else
                layoutMovieAmount.error = null
        }

        if (mTicketCount == 0) {
            Utils.snackPeak(this, getString(R.string.please_select_atleast_one_ticket))
            return false
        }

        return true
    }

    /**
     * price.toLong() relies on isValid having already parsed the amount as an integer of at least
     * 2000.
     */
    private fun getEMIDetails(link: String, productImage: String, price: String, productName: String): HashMap<String, Any> {

        val request = HashMap<String, Any>()
        request["product_url"] = link
        request["product_image"] = productImage
        request["product_price"] = price.toLong()
        request["product_name"] = productName
        request["shipping_address"] = pm.currentLocationAddress

        return request
    }

    override fun onSuccessGettingMovieDetails(emiCalResponse: EmiCalResponse) {

        Timber.tag("SELECT EMI ERROR").e("" + emiCalResponse.result)
        // Set before the model is serialized below, so the JSON passed to OrderActivity carries
        // it.
        emiCalResponse.selectEmiModel?.definedLoan = 1

        hideProgressDialog()

        // An error result navigates only for type 3, passing whereToGo 1 and the available credit
        // limit; any other error type just dismisses the dialog.
        if ((emiCalResponse.result == "error")) {
            Timber.tag("SuggestionsAdapter").e("error")
            if (emiCalResponse.type == 3) {
                val i = Intent(this@MovieActivity, OrderActivity::class.java)
                i.putExtra("whereToGo", 1)
                i.putExtra("available_credit_limit", emiCalResponse.availableCreditLimit)
                startActivity(i)
            }
        } else {
            // Types 4 and 5 start the same intent with whereToGo 2 and the serialized model; any
            // other type leaves the user on this screen.
            when (emiCalResponse.type) {
                4 -> {
                    val i = Intent(this@MovieActivity, OrderActivity::class.java)
                    i.putExtra("whereToGo", 2)
                    i.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    startActivity(i)
                }
                5 -> {
                    val i = Intent(this@MovieActivity, OrderActivity::class.java)
                    i.putExtra("whereToGo", 2)
                    i.putExtra("SelectEmi", Gson().toJson(emiCalResponse.selectEmiModel))
                    startActivity(i)
                }
            }
        }
    }

    private fun hideProgressDialog() {
        // The isShowing guard makes repeated calls harmless.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun onErrorGettingMovieDetails(error: String) {
        hideProgressDialog()
        // The message from the presenter is shown as-is.
        Utils.snackPeak(this, error)
    }

    /**
     * Called from the init block, so moviePresenter is set before onCreate.
     */
    override fun setPresenter(presenter: ClientContract.MoviePresenter) {
        moviePresenter = presenter
    }
}
