package com.alvatia.util

import android.view.View

internal class SnackbarActionableIndListener(
        /**
         * Function to be executed when action is clicked
         */
        private val onAction: onAction?
) : View.OnClickListener {

    /**
     * onAction must be non-null by click time, or the !! throws.
     */
    override fun onClick(view: View) {
        // execute onAction on click
        onAction!!.onClick()
    }
}
