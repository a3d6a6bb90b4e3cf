/*
 * A bottom sheet dialog that shows a title, a message or an editable field, and one or two
 * buttons, all driven by a Bundle of arguments. A newInstance factory fills the Bundle, onCreate
 * copies it into fields, and onCreateView inflates the layout, applies text and visibility, and
 * picks the keyboard type. Button taps go through positiveClick or negativeClick to the listener
 * set by connectListener. editText reads the field's live text, so it works only after
 * onCreateView.
 */
package com.alvatia.widgets

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alvatia.R
import com.alvatia.util.Utils

class DialogButtonBottomSheet : BottomSheetDialogFragment() {

    lateinit var title: TypefaceTextView
    lateinit var message: TypefaceTextView
    lateinit var editMessage: TypefaceEditText
    private var button1: Button? = null
    private var button2: Button? = null
    private var myListener: ButtonOnClickListener? = null
    private var titleText: String? = ""
    private var messageText: String? = ""
    private var positiveText: String? = ""
    private var negativeText: String? = ""
    private var editOrText = false
    /**
     * Reading this before onCreateView has run throws, because editMessage is lateinit and not yet
     * assigned.
     */
    val editText: String get() = editMessage.text.toString()

    interface ButtonOnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Does nothing if connectListener was never called. The listener is a plain field, so a
     * fragment the system recreates starts with no listener.
     */
    fun positiveClick() {
        if (myListener != null)
            myListener!!.onPositiveClick()
    }

    fun negativeClick() {
        if (myListener != null)
            myListener!!.onNegativeClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments rather than through newInstance; a
        // missing key gives a null string.
        titleText = arguments!!.getString("title")
        messageText = arguments!!.getString("message")
        positiveText = arguments!!.getString("positiveText")
        // An absent or empty negativeText leaves the field as "", which later keeps button2 from
        // being made visible.
        if (!Utils.isEmpty(arguments!!.getString("negativeText")))
            negativeText = arguments!!.getString("negativeText")

        // Only two of the four factories put this key; otherwise editOrText stays false and the
        // plain message view is used.
        if (arguments!!.containsKey("editOrText")) {
            editOrText = arguments!!.getBoolean("editOrText")
        }
    }

    fun connectListener(onClickListener: ButtonOnClickListener) {
        myListener = onClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.snippet_button_dialog, container, false)


        button1 = view.findViewById<View>(R.id.button1) as Button
        button2 = view.findViewById<View>(R.id.button2) as Button
        message = view.findViewById<View>(R.id.message) as TypefaceTextView
        editMessage = view.findViewById<View>(R.id.editMessage) as TypefaceEditText
        title = view.findViewById<View>(R.id.title) as TypefaceTextView

        title.text = titleText
        message.text = messageText
        button1!!.text = positiveText
        button2!!.text = negativeText
        // Only ever shows button2. Its initial visibility comes from the layout.
        if (!Utils.isEmpty(negativeText))
            button2!!.visibility = View.VISIBLE
        // In edit mode the message becomes the field's prefilled text instead of read-only text.
        if (editOrText) {
            message.visibility = View.GONE
            editMessage.visibility = View.VISIBLE
            editMessage.setText(messageText)
        }

        // The keyboard type of the input field follows the dialog's title
        when {
            // The branches are checked in order and the first match wins. A title containing both
            // the otp and shop strings gets the numeric keyboard, and the LengthFilter caps input
            // at 6 characters. titleText!! throws if the title argument was missing.
            titleText!!.contains(getString(R.string.otp)) -> {
                editMessage.setInputType(InputType.TYPE_CLASS_NUMBER)
                editMessage.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }
            // The URI variation only takes effect combined with TYPE_CLASS_TEXT, which is why the
            // two flags are OR'd together.
            titleText!!.contains(getString(R.string.shop)) || titleText!!.contains(getString(R.string.location)) -> editMessage.setInputType(InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_CLASS_TEXT)
            // The password variation masks the characters as they are typed.
            titleText!!.contains(getString(R.string.bank_statement)) -> editMessage.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            else -> editMessage.setInputType(InputType.TYPE_CLASS_NUMBER)
        }

        button1!!.setOnClickListener { positiveClick() }

        button2!!.setOnClickListener { negativeClick() }

        return view
    }

    companion object {
        /**
         * The four factories differ only in which optional keys they write. Any key they omit
         * falls back to the defaults applied in onCreate.
         */
        fun newInstance(title: String, message: String, positiveText: String): DialogButtonBottomSheet {
            val f = DialogButtonBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("positiveText", positiveText)
            f.arguments = args
            return f
        }

        fun newInstance(title: String, message: String, positiveText: String, editOrText: Boolean): DialogButtonBottomSheet {
            val f = DialogButtonBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("positiveText", positiveText)
            args.putBoolean("editOrText", editOrText)
            f.arguments = args
            return f
        }

        fun newInstance(title: String, message: String, positiveText: String, negativeText: String, editOrText: Boolean): DialogButtonBottomSheet {
            val f = DialogButtonBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("positiveText", positiveText)
            args.putString("negativeText", negativeText)
            args.putBoolean("editOrText", editOrText)
            f.arguments = args
            return f
        }

        fun newInstance(title: String, message: String, positiveText: String, negativeText: String): DialogButtonBottomSheet {
            val f = DialogButtonBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("positiveText", positiveText)
            args.putString("negativeText", negativeText)
            f.arguments = args
            return f
        }
    }
}
