/*
 * Bottom sheet that collects a journey's origin, destination, date, ticket count, preferred mode
 * and total price, and reports the outcome to a caller-supplied listener. onCreateView inflates
 * the layout into root, creates the date format and wires the cancel button, send button and date
 * field to negativeClick, positiveClick and dateClick. Send reaches the listener only after
 * isValid passes; cancel always reaches it. connectListener must be called before any button is
 * pressed, because myListener is lateinit.
 */
package com.alvatia.widgets

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.util.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

//Bottom sheet to collect Travel Details
class DialogTravelSheet : BottomSheetDialogFragment() {

    /**
     * Set only by connectListener; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myListener : ButtonOnClickListener //Listener for Button
    private lateinit var root : View
    /**
     * Public handle to the price field, so callers can read the price, which getName leaves out.
     */
    lateinit var _price : TypefaceTextInputEditText
    /**
     * Created in onCreateView with the day-month-year pattern and used by the date picker callback
     * to fill the date field.
     */
    private lateinit var dateFormat : DateFormat

    //Interface for Dialog Box Button Click
    interface ButtonOnClickListener {
        fun onPositiveClick() //When Positive Button Clicked
        fun onNegativeClick() //When Negative Button Clicked
    }

    //Method to get a summary of the entered Travel Details
    fun getName() : String {
        // Reads the current text of five fields from root, so it only works after onCreateView has
        // run.
        return "Travel - " + root.findViewById<TypefaceTextInputEditText>(R.id.from).text.toString() + " : " +
                root.findViewById<TypefaceTextInputEditText>(R.id.to).text.toString() + ", Date - " +
                root.findViewById<TypefaceTextInputEditText>(R.id.date).text.toString() + ", No. of tickets - " +
                root.findViewById<TypefaceTextInputEditText>(R.id.number).text.toString() + ", Preferred Mode - " +
                root.findViewById<TypefaceTextInputEditText>(R.id.airline).text.toString()

    }


    //Method to return if Details are Input Correctly(In Case of Any Error, show that error otherwise send details)
    private fun isValid() : Boolean {

        // Every field is still checked after a failure, so all errors are shown together rather
        // than only the first.
        var check : Boolean = true

        if (root.findViewById<TypefaceTextInputEditText>(R.id.from).text.isEmpty()) {

            root.findViewById<TextInputLayout>(R.id.from_layout).error = "Please enter a city name"
            check = false
        } else {
            root.findViewById<TextInputLayout>(R.id.from_layout).error = null
        }

        if (root.findViewById<TypefaceTextInputEditText>(R.id.to).text.isEmpty()) {

            root.findViewById<TextInputLayout>(R.id.to_layout).error = "Please enter a city name"
            check = false
        } else {
            root.findViewById<TextInputLayout>(R.id.to_layout).error = null
        }

        if (root.findViewById<TypefaceTextInputEditText>(R.id.date).text.isEmpty()) {

            root.findViewById<TextInputLayout>(R.id.date_layout).error = "Please enter a valid date"
            check = false
        } else {
            root.findViewById<TextInputLayout>(R.id.date_layout).error = null
        }

        // The || short-circuits, so toInt is only reached when the field has text; a count of zero
        // fails like an empty field.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.number).text.isEmpty() ||
                root.findViewById<TypefaceTextInputEditText>(R.id.number).text.toString().toInt() <= 0) {

            root.findViewById<TextInputLayout>(R.id.number_layout).error = "Please enter a valid number"
            check = false
        } else {
            root.findViewById<TextInputLayout>(R.id.number_layout).error = null
        }

        // This first price check can clear the error, but the next block may set it again, so the
        // message shown comes from whichever block runs last.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.price).text.isEmpty() ||
                root.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString().toInt() <= 0) {

            root.findViewById<TextInputLayout>(R.id.price_layout).error = "Please enter the total price"
            check = false
        } else {
            root.findViewById<TextInputLayout>(R.id.price_layout).error = null
        }

        // With a price of 500, the block above clears the error because 500 is above zero, then
        // this block sets the minimum-price error and fails the form; 2500 passes both.
        if (!Utils.isEmpty(root.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString())) {
            if (root.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString().toInt() < 2000) {
                root.findViewById<TextInputLayout>(R.id.price_layout).error = "Minimum price is ₹2000"
                check = false
            } else {
                root.findViewById<TextInputLayout>(R.id.price_layout).error = null
            }
        }

        return check
    }

    companion object {
        fun newInstance(): DialogTravelSheet {
            return DialogTravelSheet()
        }
    }

    fun dateClick() {

        val myCalendar = Calendar.getInstance() //Get current Instance of Calendar

        // DatePickerDialog gives a zero-based month, and Calendar.set takes the same zero-based
        // month, so no adjustment is needed before formatting.
        val date = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            myCalendar.set(year, month, day)
            root.findViewById<TypefaceTextInputEditText>(R.id.date).setText(
                    dateFormat.format(myCalendar.time)
            )
        }

        // Date Picker Dialog
        DatePickerDialog(activity!!,
                R.style.DialogTheme, date,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show()
    }


    //Function to notify the Listener of a Positive Click when the Details are valid
    fun positiveClick() {
        // isValid runs only as part of this check, so its error messages appear each time send is
        // pressed.
        if (myListener != null && isValid())
            myListener.onPositiveClick()
    }

    //Function to notify the Listener of a Negative Click
    fun negativeClick() {
        if (myListener != null)
            myListener.onNegativeClick()
    }

    //Function to connect the Dialog Fragment to the Listener(Set the Listener)
    fun connectListener(onClickListener: ButtonOnClickListener) {
        this.myListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                           //noinspection AndroidLintInflateParams
        root = inflater.inflate(R.layout.card_airline, container, false)

        // Must be set before the date field can be tapped, because dateClick's callback formats
        // with it.
        dateFormat = SimpleDateFormat("dd-MM-yyyy")
        _price = root.findViewById(R.id.price)
        // Each listener only forwards to one method, so the same behaviour can be triggered
        // without a tap by calling positiveClick, negativeClick or dateClick directly.
        root.findViewById<TypefaceTextView>(R.id.train_cancel).setOnClickListener {
            negativeClick()
        }

        root.findViewById<TypefaceButton>(R.id.send).setOnClickListener {
            positiveClick()
        }

        root.findViewById<TypefaceTextInputEditText>(R.id.date).setOnClickListener {
            dateClick()
        }

        return root
    }
}
