package com.alvatia.widgets.FullScreenDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.alvatia.R

/**
 * A dialog covering the whole screen: a toolbar with a close button, a title and a confirm
 * button, above a content Fragment that implements [FullScreenDialogContent]. Closing (button or
 * back key) discards, the confirm button confirms; the content may handle either click itself
 * and close the dialog through the [FullScreenDialogController] it is given.
 *
 * The listeners are not kept across a re-creation of the dialog: set them again on the instance
 * the FragmentManager restores.
 */
class FullScreenDialogFragment : DialogFragment(), FullScreenDialogController {

    interface OnConfirmListener {
        fun onConfirm(result: Bundle?)
    }

    interface OnDiscardListener {
        fun onDiscard()
    }

    interface OnDiscardFromExtraActionListener {
        fun onDiscardFromExtraAction(actionId: Int, result: Bundle?)
    }

    private var onConfirmListener: OnConfirmListener? = null
    private var onDiscardListener: OnDiscardListener? = null
    private var onDiscardFromExtraActionListener: OnDiscardFromExtraActionListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        onConfirmListener = listener
    }

    fun setOnDiscardListener(listener: OnDiscardListener?) {
        onDiscardListener = listener
    }

    fun setOnDiscardFromExtraActionListener(listener: OnDiscardFromExtraActionListener?) {
        onDiscardFromExtraActionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                onDiscardButtonClick()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.full_screen_dialog, container, false)
        val args = arguments!!
        val toolbar = view.findViewById<Toolbar>(R.id.fullScreenDialog_toolbar)
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        toolbar.setNavigationOnClickListener { onDiscardButtonClick() }
        view.findViewById<TextView>(R.id.fullScreenDialog_title).text = args.getString(KEY_TITLE)
        val confirmButton = view.findViewById<Button>(R.id.fullScreenDialog_confirm)
        confirmButton.text = args.getString(KEY_CONFIRM_BUTTON)
        confirmButton.setOnClickListener { onConfirmButtonClick() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a re-creation the FragmentManager brings the content back by itself.
        if (childFragmentManager.findFragmentByTag(CONTENT_TAG) == null) {
            val args = arguments!!
            val content = Fragment.instantiate(context!!, args.getString(KEY_CONTENT_CLASS)!!, args.getBundle(KEY_CONTENT_ARGUMENTS))
            childFragmentManager.beginTransaction()
                    .add(R.id.fullScreenDialog_content, content, CONTENT_TAG)
                    .commitNow()
        }
        content().onDialogCreated(this)
    }

    override fun confirm(result: Bundle?) {
        onConfirmListener?.onConfirm(result)
        dismiss()
    }

    override fun discardFromExtraAction(actionId: Int, result: Bundle?) {
        onDiscardFromExtraActionListener?.onDiscardFromExtraAction(actionId, result)
        dismiss()
    }

    private fun onConfirmButtonClick() {
        if (!content().onConfirmClick(this)) {
            confirm(null)
        }
    }

    private fun onDiscardButtonClick() {
        if (!content().onDiscardClick(this)) {
            onDiscardListener?.onDiscard()
            dismiss()
        }
    }

    private fun content(): FullScreenDialogContent {
        return childFragmentManager.findFragmentByTag(CONTENT_TAG) as FullScreenDialogContent
    }

    class Builder(private val context: Context) {
        private var title: String? = null
        private var confirmButton: String? = null
        private var contentClass: Class<out Fragment>? = null
        private var contentArguments: Bundle? = null
        private var onConfirmListener: OnConfirmListener? = null
        private var onDiscardListener: OnDiscardListener? = null
        private var onDiscardFromExtraActionListener: OnDiscardFromExtraActionListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setConfirmButton(text: String): Builder {
            this.confirmButton = text
            return this
        }

        /**
         * @param contentClass a Fragment implementing [FullScreenDialogContent]
         * @param contentArguments handed to the content as its arguments
         */
        fun setContent(contentClass: Class<out Fragment>, contentArguments: Bundle?): Builder {
            this.contentClass = contentClass
            this.contentArguments = contentArguments
            return this
        }

        fun setOnConfirmListener(listener: OnConfirmListener): Builder {
            this.onConfirmListener = listener
            return this
        }

        fun setOnDiscardListener(listener: OnDiscardListener): Builder {
            this.onDiscardListener = listener
            return this
        }

        fun setOnDiscardFromActionListener(listener: OnDiscardFromExtraActionListener): Builder {
            this.onDiscardFromExtraActionListener = listener
            return this
        }

        fun build(): FullScreenDialogFragment {
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_CONFIRM_BUTTON, confirmButton ?: context.getString(android.R.string.ok))
            args.putString(KEY_CONTENT_CLASS, contentClass!!.name)
            args.putBundle(KEY_CONTENT_ARGUMENTS, contentArguments)
            val dialog = FullScreenDialogFragment()
            dialog.arguments = args
            dialog.setOnConfirmListener(onConfirmListener)
            dialog.setOnDiscardListener(onDiscardListener)
            dialog.setOnDiscardFromExtraActionListener(onDiscardFromExtraActionListener)
            return dialog
        }
    }

    companion object {
        private const val KEY_TITLE = "fullScreenDialog_title"
        private const val KEY_CONFIRM_BUTTON = "fullScreenDialog_confirmButton"
        private const val KEY_CONTENT_CLASS = "fullScreenDialog_contentClass"
        private const val KEY_CONTENT_ARGUMENTS = "fullScreenDialog_contentArguments"
        private const val CONTENT_TAG = "fullScreenDialog_content"
    }
}
