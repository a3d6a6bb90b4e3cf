package com.alvatia.util

/**
 * Implemented by callers to react when the snackbar action is clicked.
 */
interface onAction {
    // onClick action for snackbar
    fun onClick()
}
