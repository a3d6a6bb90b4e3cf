/*
 * Supplies the body of a full-screen dialog that shows document instructions. onCreateView
 * inflates the layout, injects dependencies and reads the TYPE argument. onDialogCreated keeps the
 * controller it is given. The click callbacks answer the controller with fixed booleans: true for
 * confirm, and false for discard and extra actions.
 */
package com.alvatia.Verification

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogContent
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogController
import javax.inject.Inject

class DocInstructionDialogFragment : Fragment(), FullScreenDialogContent {
    @Inject
    lateinit var pm:PreferencesManager

     /**
      * Stays null until the dialog calls onDialogCreated.
      */
     private var dialogController: FullScreenDialogController?=null
    lateinit var type:String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.doc_instruction_fragment, container, false)
        App.appComponent!!.inject(this)
        // The fragment must be created with a TYPE string in its arguments; otherwise the !!
        // throws when the view is built.
        type = arguments!!.getString(TYPE)

        return rootView
    }

    override fun onDialogCreated(dialogController:FullScreenDialogController) {
        this.dialogController = dialogController
    }

    override fun onConfirmClick(dialogController:FullScreenDialogController):Boolean {
        return true
    }

    override fun onDiscardClick(dialogController:FullScreenDialogController):Boolean {
        return false
    }

    override fun onExtraActionClick(actionItem:MenuItem, dialogController:FullScreenDialogController):Boolean {
        return false
    }

    companion object {
        const val TYPE = "type"
    }
}
