/*
 * A single shared click listener whose click handler does nothing.
 */
package com.alvatia.util

import android.view.View

internal object MultilineSnackbarClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
