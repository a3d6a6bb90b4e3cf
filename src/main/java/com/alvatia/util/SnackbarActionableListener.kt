package com.alvatia.util

import android.view.View

internal class SnackbarActionableListener(
        /**
         * Function to be executed when action is clicked
         */
        private val function: () -> Unit
) : View.OnClickListener {

    /**
     * Runs the supplied function on every click.
     */
    override fun onClick(view: View) {
        function()
    }
}
