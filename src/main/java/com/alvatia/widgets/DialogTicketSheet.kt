/*
 * A bottom sheet that collects a support ticket's subject, description and type and reports send
 * or cancel taps to a listener set from outside. onCreateView inflates the layout into root and
 * wires the send button, the cancel text and the type field to positiveClick, negativeClick and
 * typeClick. The type is chosen from a popup list rather than typed. The getters and isValid read
 * the fields through root, so they work only after the view exists, and connectListener must run
 * before either button is tapped.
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

class DialogTicketSheet : BottomSheetDialogFragment() {

    lateinit var root: View
    lateinit var _subject: TypefaceTextInputEditText
    lateinit var _description: TypefaceTextInputEditText
    lateinit var _type: TypefaceTextInputEditText
    private lateinit var myListener: ButtonOnClickListener

    /**
     * Checks all three fields instead of stopping at the first empty one, so every missing field
     * shows its error at once, and a filled field has any earlier error cleared. For example, with
     * only the subject filled, two errors appear and the result is false.
     */
    private fun isValid(): Boolean {
        var good = true
        if (root.findViewById<TypefaceTextInputEditText>(R.id.subject).text.length == 0) {
            root.findViewById<TextInputLayout>(R.id.subject_layout).error = "Please enter a subject"
            good = false
        } else {
            root.findViewById<TextInputLayout>(R.id.subject_layout).error = null
        }
        if (root.findViewById<TypefaceTextInputEditText>(R.id.description).text.length == 0) {
            root.findViewById<TextInputLayout>(R.id.description_layout).error = "Please enter a description"
            good = false
        } else {
            root.findViewById<TextInputLayout>(R.id.description_layout).error = null
        }
        if (root.findViewById<TypefaceTextInputEditText>(R.id.type).text.length == 0) {
            root.findViewById<TextInputLayout>(R.id.type_layout).error = "Please enter a valid type"
            good = false
        } else {
            root.findViewById<TextInputLayout>(R.id.type_layout).error = null
        }
        return good
    }

    /**
     * A picked row's position indexes back into this same array to get the text written into the
     * type field.
     */
    private val ticket_type = arrayOf("Question", "Problem", "Feature Request")

    /**
     * Shows a full-width list anchored to the type field; picking position 2 writes "Feature
     * Request" into the field and closes the popup.
     */
    fun typeClick() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, ticket_type))
        listPopupWindow.anchorView = root.findViewById<TypefaceTextInputEditText>(R.id.type)
        listPopupWindow.width = ListPopupWindow.MATCH_PARENT
        listPopupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                root.findViewById<TypefaceTextInputEditText>(R.id.type).setText(ticket_type[position])
                listPopupWindow.dismiss()
            }
        })
        listPopupWindow.show()
    }

    /**
     * Each getter reads the field's current text from root on every call rather than caching it.
     */
    fun getSubject(): String = root.findViewById<TypefaceTextInputEditText>(R.id.subject).text.toString()

    fun getDescription(): String = root.findViewById<TypefaceTextInputEditText>(R.id.description).text.toString()

    fun getType(): String = root.findViewById<TypefaceTextInputEditText>(R.id.type).text.toString()

    fun getEmail(): String = root.findViewById<TypefaceTextInputEditText>(R.id.email).text.toString()

    /**
     * Forwards cancel to the listener without any validation.
     */
    fun negativeClick() {
        if (myListener != null) {
            myListener.onNegativeClick()
        }
    }

    /**
     * The listener hears about send only when isValid passes; otherwise the errors stay on screen.
     * Neither path dismisses the sheet here.
     */
    fun positiveClick() {
        if (myListener != null && isValid()) {
            myListener.onPositiveClick()
        }
    }

    /**
     * Stores the callback used by both button methods; a later call replaces the earlier one.
     */
    fun connectListener(onClickListener: ButtonOnClickListener) {
        myListener = onClickListener
    }

    companion object {
        /**
         * Creates the sheet with no arguments bundle.
         */
        fun newInstance(): DialogTicketSheet {
            val ticketDialog = DialogTicketSheet()

            return ticketDialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The third argument false leaves attaching to the fragment; root is set here before any
        // other method can read it.
        root = inflater.inflate(R.layout.ticket_creation, container, false)

        _subject = root.findViewById(R.id.subject)
        _description = root.findViewById(R.id.description)
        _type = root.findViewById(R.id.type)
        val send: TypefaceButton = root.findViewById(R.id.send)
        val cancel: TypefaceTextView = root.findViewById(R.id.ticket_cancel)

        send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                positiveClick()
            }
        })

        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                negativeClick()
            }
        })

        // Tapping the type field opens the picker instead of relying on typed input.
        root.findViewById<TypefaceTextInputEditText>(R.id.type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                typeClick()
            }
        })

        return root
    }

    public interface ButtonOnClickListener {
        public fun onPositiveClick()
        public fun onNegativeClick()
    }
}
