/*
 * Shows the confirmation screen after the card fee is paid, with a success title in the toolbar.
 */
package com.alvatia.CardFee

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.R
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

class CardFeePaidActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_fee_paid_activty)
        setData()
    }

    fun setData(){
        findViewById<TypefaceTextView>(R.id.item_name).text = getString(R.string.card_fee_success)

        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener {
            finish()
        }
        // The toolbar action and the home button both just finish the activity, so the user lands
        // on whatever screen lies beneath it.
        findViewById<TypefaceButton>(R.id.cardFeePaid_goToHome).setOnClickListener {
            finish()
        }
    }
}
