/*
 * A singleton dialog button listener that cancels the dialog whichever button was pressed.
 */
package com.alvatia.Verification.fragments

import android.content.DialogInterface

object VideoDialogCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
    }
}
