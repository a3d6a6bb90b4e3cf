/*
 * Shows a bottom sheet form for a fee entry (name, ID number, fee type and price) and reports its
 * two buttons to a listener supplied by the host. onCreateView inflates the layout, keeps it in
 * root and wires the send, cancel and type views to positiveClick, negativeClick and typeClick.
 * The type field is filled from a popup list built from fees_type, and positiveClick calls the
 * listener only after isValid passes. The host must call connectListener before either button is
 * pressed, and getName reads the same fields once the view exists.
 */
package com.alvatia.widgets

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.ListPopupWindow
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.alvatia.R
import com.alvatia.util.Utils

class DialogFeesSheet : BottomSheetDialogFragment() {

    /**
     * Inflated layout, null until onCreateView runs, so every method that dereferences it with !!
     * needs the view to exist first.
     */
    private var root: View? = null
    /**
     * Assigned only through connectListener; reading it before that throws, so the listener must
     * be connected before the buttons can be tapped.
     */
    private lateinit var myListener: ButtonOnClickListener
    /**
     * Popup entries in display order; typeClick maps a tapped position straight into this array,
     * so position 1 writes Tuition.
     */
    private val fees_type = arrayOf("Academic", "Tuition", "Hostel", "Other")
    lateinit var _price: TypefaceTextInputEditText
    lateinit var _name: TypefaceTextInputEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.card_fees, container, false)

        _price = root!!.findViewById(R.id.price)
        _name = root!!.findViewById(R.id.name)


        root?.findViewById<TypefaceButton>(R.id.send)!!.setOnClickListener {
            positiveClick()
        }
        root?.findViewById<TypefaceTextView>(R.id.fees_cancel)!!.setOnClickListener {
            negativeClick()
        }
        root?.findViewById<TypefaceTextInputEditText>(R.id.type)!!.setOnClickListener {
            typeClick()
        }
        return root

    }

    /**
     * Runs every check without stopping early so each failing field shows its own error, and
     * clears the error on fields that pass.
     */
    private fun isValid() : Boolean {
        var isvalid = true
        if (root!!.findViewById<TypefaceTextInputEditText>(R.id.name).text.isEmpty()) {
            root!!.findViewById<TextInputLayout>(R.id.name_layout).error = "Please enter a name"
            isvalid = false
        } else {
            root!!.findViewById<TextInputLayout>(R.id.name_layout).error = null
        }
        if (root!!.findViewById<TypefaceTextInputEditText>(R.id.roll_no).text.isEmpty()) {
            root!!.findViewById<TextInputLayout>(R.id.roll_no_layout).error = "Please enter a valid ID No."
            isvalid = false
        } else {
            root!!.findViewById<TextInputLayout>(R.id.roll_no_layout).error = null
        }
        if (root!!.findViewById<TypefaceTextInputEditText>(R.id.type).text.isEmpty()) {
            root!!.findViewById<TextInputLayout>(R.id.type_layout).error = "Please enter a valid type"
            isvalid = false
        } else {
            root!!.findViewById<TextInputLayout>(R.id.type_layout).error = null
        }
        if (root!!.findViewById<TypefaceTextInputEditText>(R.id.price).text.isEmpty() || root!!.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString().toInt() <= 0) {
            root!!.findViewById<TextInputLayout>(R.id.price_layout).error = "Please enter the total price"
            isvalid = false
        } else {
            root!!.findViewById<TextInputLayout>(R.id.price_layout).error = null
        }
        // This price check runs after the one above and overwrites its message: for 500 the first
        // check clears the error and this one sets the minimum message; for 0 the first sets the
        // total-price message and this one replaces it.
        if (!Utils.isEmpty(root!!.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString())) {
            if (root!!.findViewById<TypefaceTextInputEditText>(R.id.price).text.toString().toInt() < 2000) {
                root!!.findViewById<TextInputLayout>(R.id.price_layout).error = "Minimum price is ₹2000"
                isvalid = false
            } else {
                root!!.findViewById<TextInputLayout>(R.id.price_layout).error = null
            }
        }
        return isvalid
    }

    /**
     * Opens a full-width list under the type field; a tap writes the chosen entry into that field
     * and closes the list, which is how the type gets a value.
     */
    fun typeClick() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter<String>(activity!!, R.layout.spinner_item, R.id.txt, fees_type))
        listPopupWindow.setAnchorView(root!!.findViewById<TypefaceTextInputEditText>(R.id.type))
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT)
        listPopupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val tv = root!!.findViewById<TypefaceTextInputEditText>(R.id.type)
                tv.setText(fees_type[position])
                listPopupWindow.dismiss()
            }
        })
        listPopupWindow.show()
    }

    /**
     * Joins name, ID and type into one line, for example Fees - X, ID NO. - 7, Fees Type - Hostel;
     * the price is not included.
     */
    fun getName(): String {
        return "Fees - " + root!!.findViewById<TypefaceTextInputEditText>(R.id.name).text.toString() + ", ID NO. - " + root!!.findViewById<TypefaceTextInputEditText>(R.id.roll_no).text.toString() + ", Fees Type - " + root!!.findViewById<TypefaceTextInputEditText>(R.id.type).text.toString()
    }

    fun negativeClick() {
        myListener.onNegativeClick()
    }

    fun positiveClick() {
        // The listener hears a positive click only when every field is valid; otherwise only the
        // field errors change.
        if (myListener != null && isValid())
            myListener.onPositiveClick()
    }

    fun connectListener(onClickListener: ButtonOnClickListener) {
        myListener = onClickListener
    }

    interface ButtonOnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    companion object {

        fun newInstance(): DialogFeesSheet {

            return DialogFeesSheet()
        }
    }
}
