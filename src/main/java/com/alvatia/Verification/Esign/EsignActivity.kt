/*
 * Drives the e-sign step of verification: a row of step tabs, a document pager and an agreement
 * checkbox. onCreate injects dependencies, builds four tabs whose third reflects
 * pm.legalAgreementStatus, selects that third tab and attaches the pager before wiring the
 * buttons. The gotoDoc methods switch pager pages by index. Continuing with the box checked saves
 * progress to PreferencesManager and opens EsignOtpActivity, while back returns to
 * VerificationActivity.
 */
package com.alvatia.Verification.Esign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.LinearLayout

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.Esign.DetailPreview.DetailViewPagerAdapter
import com.alvatia.Verification.VerificationActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_esign_activty.*

class EsignActivity : AppCompatActivity() {
    @Inject
    lateinit var mProductClient: ProductClient
    private lateinit var mActivty: Activity
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var mProgressDialog: Dialog
    private lateinit var mainLayout: LinearLayout
    // Back does not pop to whatever screen came before. It starts VerificationActivity with goTo
    // set to 1 and finishes this one, so this screen is not left on the stack.
    override fun onBackPressed() {
        val intent = Intent(this@EsignActivity, VerificationActivity::class.java)
        intent.putExtra("goTo", 1)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esign_activty)
        mActivty = this
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.ESIGN_DOC_SCREEN)
        mainLayout = findViewById(R.id.esign_layout) as LinearLayout
        mProgressDialog = Dialog(mActivty, R.style.progress_dialog)
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step2_verified))
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step1_verified))
        // If the agreement was accepted earlier, the checkbox is locked in the checked state so it
        // cannot be unticked, and the third tab shows the verified layout.
        if (pm.legalAgreementStatus) {
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step3_verified))
            checkBox.isChecked = true
            checkBox.isEnabled = false
        } else {
            tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_profile))
        }
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_otp))
        tab_layout.bringToFront()
        tab_layout.setSelectedTabIndicatorHeight(0)
        tab_layout.tabGravity = TabLayout.GRAVITY_FILL
        // Index 2 is the third tab added above, the agreement step. Marking its custom view
        // selected as well lets that view draw its selected state.
        tab_layout.getTabAt(2)!!.select()
        tab_layout.getTabAt(2)!!.customView!!.isSelected = true
        setDetailPager()
        onClicks()
    }

    private fun hideProgressDialog() {

        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    fun onClicks() {

        esign_continueButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if (checkBox.isChecked) {
                    hideProgressDialog()
                    // Saved before leaving, so a later onCreate sees legalAgreementStatus true and
                    // locks the checkbox.
                    pm.verificationStep = 4
                    pm.legalAgreementStatus = true
                    App.allAnalytics!!.logEvent(AllAnalytics.ENTER_AADHAR_SCREEN)
                    val intent = Intent(mActivty, EsignOtpActivity::class.java)
                    startActivity(intent)
                    // Finishing removes this screen from the stack, unlike the no-Aadhar button
                    // below, which leaves it open to return to.
                    finish()
                } else
                    Utils.snackPeak(mActivty, getString(R.string.you_have_not_agreed_to_terms))

            }

        })

        esign_noAadhar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mActivty, NoAadharActivity::class.java)
                startActivity(intent)
            }

        })

    }

    private fun setDetailPager() {
        val mFragmentManger = supportFragmentManager
        val mAdapter = DetailViewPagerAdapter(mFragmentManger)
        // Pages are set by index through the methods below: 0 is the credit form preview, 1 the
        // document preview and 2 the terms.
        detailPager.adapter = mAdapter
        detailPager.isPagingEnabled = false
    }

    fun gotoDocPreview() {
        detailPager.currentItem = 1
    }

    fun gotoDocTandC() {
        detailPager.currentItem = 2
    }


    fun gotoDocCreditFormPreview() {
        detailPager.currentItem = 0
    }

}
