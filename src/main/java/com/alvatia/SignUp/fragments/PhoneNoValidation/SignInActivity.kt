/*
 * Hosts the phone number validation fragment in the sign-in layout.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.alvatia.R

class SignInActivity : AppCompatActivity() {
    private lateinit var phoneNoValidationFragement: PhoneNoValidationFragement

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        phoneNoValidationFragement = PhoneNoValidationFragement()
        // Adding only on first creation avoids a duplicate after recreation, when the restored
        // fragment is kept and the new instance stays unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment, phoneNoValidationFragement).commit()
        }

    }
}
