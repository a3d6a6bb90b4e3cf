/*
 * Asks the user what to apply for through a radio group before moving on to verification. The
 * heading depends on the "tag" extra. A college list request is sent on start, but both of its
 * callbacks are empty. Continue reads the selected property. If nothing is chosen it shows a
 * snackbar; otherwise it stores the choice and continueChecked in PreferencesManager and replaces
 * this screen with VerificationActivity. Upgrade later only closes the screen.
 */
package com.alvatia.Verification

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.RadioButton
import com.alvatia.ApiCalls.CollegeApi.CollegeApiCalls
import com.alvatia.ApiCalls.CollegeApi.CollegeModel
import com.alvatia.ApiCalls.CollegeApi.GetAllCollegeListener
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.Utils
import kotlinx.android.synthetic.main.fragment_continue_or_skip.*
import javax.inject.Inject

class ContinueOrSkip : AppCompatActivity(){
    private lateinit var tagMessage: String
    private lateinit var mActivty : Activity

    @Inject
    lateinit var pm:PreferencesManager

    companion object {
        /**
         * These name the intent extra key and its two expected values; onCreate compares against
         * the same literals.
         */
        const val TAG = "tag"
        const val VERIFIED = "verified"
        const val NOT_VERIFIED = "not_verified"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_continue_or_skip)
        mActivty = this
        App.appComponent!!.inject(this)

        App.allAnalytics!!.visitedScreen("Verification Continue Screen")
        tagMessage = intent.getStringExtra("tag")
        // Any value other than "verified" shows the not-verified heading.
        if(tagMessage == "verified"){
            headingText.text = getString(R.string.registration)
        }else{
            headingText.text = getString(R.string.hey_you_arent_verified)
        }
        val source_sans_bold = Typeface.createFromAsset(assets,getString(R.string.source_sans_bold))
        get_credit_continue.typeface = source_sans_bold
        val source_sans_regular = Typeface.createFromAsset(assets,getString(R.string.source_sans_regular))

        applyFor_card.typeface = source_sans_regular
        applyFor_product.typeface = source_sans_regular


        // Shows the initial credit limit, prefixed with the rupee symbol, using the space helper.
        credit_limit_initial.text = getString(R.string.rupee_symbol).space(Constants.CREDIT_LIMIT_INITIAL)

        getAllColleges()

        upgrade_later.setOnClickListener{
            updateLater()
        }
        get_credit_continue.setOnClickListener{
            getCredit()
        }
    }

    /*get all colleges from server*/
    private fun getAllColleges(){
        CollegeApiCalls().getAllCollege(object : GetAllCollegeListener {
            override fun onSuccess(collegeModel: CollegeModel) {

            }

            override fun onFail(throwable: Throwable) {

            }

        })
    }

    private fun getCredit(){
        when {
            // "no" is the marker that selected returns when no option is checked or the checked
            // button has no text.
            selected == "no" -> Utils.snackPeak(mActivty,getString(R.string.please_select_option))
            else -> {
                // The stored value is the radio button's visible label, so changing the label
                // strings changes what is saved.
                pm.applyFor = selected
                pm.continueChecked = true
                startActivity(Intent(this, VerificationActivity::class.java))
                // Finishing here means Back from VerificationActivity skips this choice screen.
                finish()
            }
        }
    }

    private fun updateLater(){
            finish()
    }

    val selected: String
        get() {
            // With nothing checked, checkedRadioButtonId is -1, so findViewById returns null and
            // the elvis yields "no"; for example, tapping continue with no choice gives -1, then
            // null, then "no", then the snackbar.
            val radioButton = findViewById<RadioButton>(applyFor_RadioGroup.checkedRadioButtonId) ?: return "no"
            return radioButton.text?.toString() ?: "no"
        }
}
