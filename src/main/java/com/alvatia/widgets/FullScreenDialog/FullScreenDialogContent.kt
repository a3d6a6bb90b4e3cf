package com.alvatia.widgets.FullScreenDialog

import android.view.MenuItem

/**
 * Implemented by the Fragment shown inside a FullScreenDialogFragment. The click methods return
 * true when the content handled the click itself (for instance by calling
 * [FullScreenDialogController.confirm]); false lets the dialog confirm without a result, or
 * discard.
 */
interface FullScreenDialogContent {

    fun onDialogCreated(dialogController: FullScreenDialogController)

    fun onConfirmClick(dialogController: FullScreenDialogController): Boolean

    fun onDiscardClick(dialogController: FullScreenDialogController): Boolean

    fun onExtraActionClick(actionItem: MenuItem, dialogController: FullScreenDialogController): Boolean
}
