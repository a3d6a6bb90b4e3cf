/*
 * Activity that only shows the activity_zeta_error_screen layout, with no handling of its own.
 */
package com.alvatia.Zeta

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.R

class ZetaErrorScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zeta_error_screen)

    }

}
