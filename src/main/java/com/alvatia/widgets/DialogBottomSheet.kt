package com.alvatia.widgets

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.util.Utils

/**
 * A bottom sheet with a title and up to five tappable rows, whose texts come from fragment
 * arguments set by the newInstance factories. onCreate reads the title and item1; onCreateView
 * reveals item2 to item5 only when their argument is non-empty, fills every row and routes each
 * tap to an itemNClick method. Those methods forward the tap to whichever listeners are connected:
 * the full interface gets all five rows, the Lite one only the first two, and both fire when both
 * are set.
 */
class DialogBottomSheet : BottomSheetDialogFragment() {

    /**
     * Receives taps on all five rows; set through connectListener or directly through
     * dialogListener.
     */
    interface ItemOnClickListener {
        fun onItem1Click()
        fun onItem2Click()
        fun onItem3Click()
        fun onItem4Click()
        fun onItem5Click()
    }

    /**
     * For sheets that use only two rows; taps on rows 3 to 5 never reach it.
     */
    interface ItemOnClickListenerLite {
        fun onItem1Click()
        fun onItem2Click()
    }
    var dialogListener: DialogBottomSheet.ItemOnClickListener? = null
    var dialogListenerLite: DialogBottomSheet.ItemOnClickListenerLite? = null
    /**
     * Defaults of "" give rows without a matching argument empty text rather than null.
     */
    private var titleText = ""
    private var item1Text = ""
    private var item2Text = ""
    private var item3Text = ""
    private var item4Text = ""
    private var item5Text = ""
    /**
     * Assigned in onCreateView; reading it before the view is created throws.
     */
    lateinit var root: View

    /**
     * Both listeners are called when both are connected; with neither connected the tap is
     * ignored.
     */
    fun item1Click() {
        dialogListener?.onItem1Click()
        dialogListenerLite?.onItem1Click()
    }

    fun item2Click() {
        dialogListener?.onItem2Click()
        dialogListenerLite?.onItem2Click()
    }

    /**
     * Only the full listener hears rows 3 to 5, so a sheet wired with the Lite listener alone
     * ignores these taps.
     */
    fun item3Click() {
        dialogListener?.onItem3Click()
    }

    fun item4Click() {
        dialogListener?.onItem4Click()
    }

    fun item5Click() {
        dialogListener?.onItem5Click()
    }

    /**
     * The overload is chosen by the listener's type, and connecting one kind leaves the other
     * field as it was.
     */
    fun connectListener(onClick: ItemOnClickListenerLite) {
        dialogListenerLite = onClick
    }

    fun connectListener(onClick: ItemOnClickListener) {
        dialogListener = onClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments, as every newInstance factory sets them; a sheet built with the bare
        // constructor fails here with a NullPointerException.
        titleText = arguments!!.getString("title")
        item1Text = arguments!!.getString("item1")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.snippet_multiple_items, container, false)
        // Rows 2 to 5 are made visible here only when their argument passes the check. Otherwise
        // they keep the visibility from the layout, and their text field keeps its "" default.
        if (!Utils.isEmpty(arguments!!.getString("item2"))) {
            item2Text = arguments!!.getString("item2")
            val textView = root.findViewById<TypefaceTextView>(R.id.item2)
            textView.setVisibility(View.VISIBLE)
        }
        if (!Utils.isEmpty(arguments!!.getString("item3"))) {
            item3Text = arguments!!.getString("item3")
            val textView = root.findViewById<TypefaceTextView>(R.id.item3)
            textView.setVisibility(View.VISIBLE)
        }
        if (!Utils.isEmpty(arguments!!.getString("item4"))) {
            item4Text = arguments!!.getString("item4")
            val textView = root.findViewById<TypefaceTextView>(R.id.item4)
            textView.setVisibility(View.VISIBLE)
        }
        if (!Utils.isEmpty(arguments!!.getString("item5"))) {
            item5Text = arguments!!.getString("item5")
            val textView = root.findViewById<TypefaceTextView>(R.id.item5)
            textView.setVisibility(View.VISIBLE)
        }
        val textView = root.findViewById<TypefaceTextView>(R.id.title)
        textView.setText(titleText)
        // Every row is given text, including ones not revealed above, which get the empty default.
        root.findViewById<TypefaceTextView>(R.id.item1).setText(item1Text)
        root.findViewById<TypefaceTextView>(R.id.item2).setText(item2Text)
        root.findViewById<TypefaceTextView>(R.id.item3).setText(item3Text)
        root.findViewById<TypefaceTextView>(R.id.item4).setText(item4Text)
        root.findViewById<TypefaceTextView>(R.id.item5).setText(item5Text)

        // Taps go through the itemNClick methods, so the listener in place at tap time is used,
        // not one captured when the view was built.
        root.findViewById<TypefaceTextView>(R.id.item5).setOnClickListener { item5Click() }
        root.findViewById<TypefaceTextView>(R.id.item4).setOnClickListener { item4Click() }
        root.findViewById<TypefaceTextView>(R.id.item3).setOnClickListener { item3Click() }
        root.findViewById<TypefaceTextView>(R.id.item2).setOnClickListener { item2Click() }
        root.findViewById<TypefaceTextView>(R.id.item1).setOnClickListener { item1Click() }

        return root
    }

    companion object {

        /**
         * Stores only the title and item1; item2 to item5 have no keys, so onCreateView reads them
         * as missing.
         */
        fun newInstance(title: String, item1: String): DialogBottomSheet {
            val f = DialogBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("item1", item1)
            f.arguments = args
            return f
        }

        /**
         * The keys put here must match the names read in onCreate and onCreateView, or the rows
         * stay empty.
         */
        fun newInstance(title: String, item1: String, item2: String): DialogBottomSheet {
            val f = DialogBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("item1", item1)
            args.putString("item2", item2)
            f.arguments = args
            return f
        }

        fun newInstance(title: String, item1: String, item2: String, item3: String): DialogBottomSheet {
            val f = DialogBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("item1", item1)
            args.putString("item2", item2)
            args.putString("item3", item3)
            f.arguments = args
            return f
        }

        fun newInstance(title: String, item1: String, item2: String, item3: String, item4: String): DialogBottomSheet {
            val f = DialogBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("item1", item1)
            args.putString("item2", item2)
            args.putString("item3", item3)
            args.putString("item4", item4)
            f.arguments = args
            return f
        }

        /**
         * Full five-row sheet; to use it, connect the five-method ItemOnClickListener, since the
         * Lite listener cannot see rows 3 to 5.
         */
        fun newInstance(title: String, item1: String, item2: String, item3: String, item4: String, item5: String): DialogBottomSheet {
            val f = DialogBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("item1", item1)
            args.putString("item2", item2)
            args.putString("item3", item3)
            args.putString("item4", item4)
            args.putString("item5", item5)
            f.arguments = args
            return f
        }
    }
}
