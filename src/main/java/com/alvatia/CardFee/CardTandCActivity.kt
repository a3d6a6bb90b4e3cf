/*
 * Displays the smart-card terms screen. It sets the toolbar title to the terms string and closes
 * itself when the back arrow is tapped; it keeps no other state.
 */
package com.alvatia.CardFee

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

class CardTandCActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_tand_c)
        findViewById<TypefaceTextView>(R.id.creditCardToolbar_title).text = getString(R.string.smart_card_terms)
        findViewById<TypefaceTextView>(R.id.creditCard_back_arrow).setOnClickListener {
            finish()
        }
    }
}
