/*
 * Shows a bottom-sheet form for a movie's name, theatre, date, show time, ticket count and total
 * price, and reports the user's choice to a listener. onCreateView inflates the layout, keeps the
 * root view and binds the send, cancel and date views. Send runs positiveClick, which calls the
 * listener only when isValid passes. Cancel calls the listener directly. The date field opens a
 * picker that writes the chosen day back into it. connectListener must be called before either
 * button is tapped, and getName, _name and _price depend on the view having been created.
 */
package com.alvatia.widgets

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.util.Utils
import kotlinx.android.synthetic.main.card_movie.view.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class DialogMovieSheet : BottomSheetDialogFragment() {

    /**
     * Public handles to the name and price fields, assigned in onCreateView, so they can be read
     * only after the view exists.
     */
    lateinit var _name: TypefaceTextInputEditText
    lateinit var _price: TypefaceTextInputEditText

    /**
     * Set only through connectListener, and read by both click handlers.
     */
    private lateinit var myListener: ButtonOnClickListener

    //DateFormat used to display dates in a specific format
    private lateinit var dateFormat: DateFormat

    //Root view
    private lateinit var root: View

    companion object {
        fun newInstance(): DialogMovieSheet {
            return DialogMovieSheet()
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so one tap shows or clears each
     * field's error. Returns false if any check fails.
     */
    private fun isValid(): Boolean {
        var result = true

        if (root.name.text.isEmpty()) {
            root.name_layout.error = "Please enter a movie name"
            result = false
        } else {
            root.name_layout.error = null
        }

        if (root.theatre.text.isEmpty()) {
            root.theatre_layout.error = "Please enter a theatre/mall name"
            result = false
        } else {
            root.theatre_layout.error = null
        }

        if (root.date.text.isEmpty()) {
            root.date_layout.error = "Please enter a valid date"
            result = false
        } else {
            root.date_layout.error = null
        }

        if (root.time.text.isEmpty()) {
            root.time_layout.error = "Please enter a show time"
            result = false
        } else {
            root.time_layout.error = null
        }

        if (root.number.text.isEmpty() || root.number.text.toString().toInt() <= 0) {
            root.number_layout.error = "Please enter a valid number"
            result = false
        } else {
            root.number_layout.error = null
        }

        if (root.price.text.isEmpty() || root.price.text.toString().toInt() <= 0) {
            root.price_layout.error = "Please enter the total price"
            result = false
        } else {
            root.price_layout.error = null
        }

        // An empty price keeps the error set above
        if (!Utils.isEmpty(root.price.text.toString())) {
            if (root.price.text.toString().toInt() < 2000) {
                root.price_layout.error = "Minimum price is ₹2000"
                result = false
            } else {
                root.price_layout.error = null
            }
        }

        return result
    }

    fun dateClick() {
        val newCalendar = Calendar.getInstance()
        // The picker opens on the current day. The chosen year, zero-based month and day go
        // straight back into the Calendar, so the formatter shows the right month.
        val datePickerDialog = DatePickerDialog(activity!!, R.style.DialogTheme, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            newCalendar.set(year, monthOfYear, dayOfMonth)
            root.date.setText(dateFormat.format(newCalendar.time))
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }


    /**
     * Summary of four fields. The date and price are not included.
     */
    fun getName(): String {
        return "Movie - ${root.name.text.toString()}, Theatre - ${root.theatre.text.toString()}, Showtime - ${root.time.text.toString()}, No. Of Tickets - ${root.number.text.toString()}"
    }

    fun negativeClick() {
        if (myListener != null) {
            myListener.onNegativeClick()
        }
    }

    fun positiveClick() {
        // When validation fails, the listener is not called and the field errors stay on screen.
        if (myListener != null && isValid()) {
            myListener.onPositiveClick()
        }
    }

    fun connectListener(onClickListener: ButtonOnClickListener) {
        myListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.card_movie, container,
                false)

        _name = root.findViewById(R.id.name)
        _price = root.findViewById(R.id.price)

        // Two-digit day and month, then a four-digit year, joined by hyphens.
        dateFormat = SimpleDateFormat("dd-MM-yyyy")

        root.send.setOnClickListener { positiveClick() }

        root.movie_cancel.setOnClickListener { negativeClick() }

        root.date.setOnClickListener { dateClick() }

        return root
    }

    interface ButtonOnClickListener {
        fun onNegativeClick()
        fun onPositiveClick()
    }
}
