package com.alvatia.widgets.FullScreenDialog

import android.os.Bundle

/**
 * Handed by the dialog to its content, so the content can close the dialog with a result.
 */
interface FullScreenDialogController {

    /**
     * Closes the dialog and passes [result] to its OnConfirmListener.
     */
    fun confirm(result: Bundle?)

    /**
     * Closes the dialog and passes the action's id and [result] to its
     * OnDiscardFromExtraActionListener.
     */
    fun discardFromExtraAction(actionId: Int, result: Bundle?)
}
