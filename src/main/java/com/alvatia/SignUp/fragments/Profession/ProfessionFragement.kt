/*
 * Lets the user pick a student or a salaried segment during sign-up, then posts the shared sign-up
 * request and moves on to registration on success. Tapping a segment card sets two mutually
 * exclusive flags and swaps the card backgrounds and tick icons. The continue button reads those
 * flags, writes the segment to preferences and to the static request object on SignUpActivity, and
 * calls submitDetail. submitDetail shows a progress dialog, runs postSignUpData on a new thread
 * and handles the reply on the main thread, keeping at most one subscription alive at a time.
 * onCreateView must run injection before any injected field is used.
 */
package com.alvatia.SignUp.fragments.Profession

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alvatia.ApiCalls.CollegeApi.SegmentUtils
import com.alvatia.App
import com.alvatia.Profile.DataCallUtils
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.SignUp.fragments.SignUpRequestPojo
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ProfessionFragement : Fragment() {

    lateinit var mAtivity: Activity
    /**
     * At most one of these two flags is true after a card tap. Both stay false until the first
     * tap, so continue shows a snackbar instead of submitting.
     */
    private var isStudent = false
    private var isProfessional = false
    lateinit var root: View
    lateinit var mProgressDialog: Dialog
    lateinit var analytics: AllAnalytics

    @Inject
    lateinit var userClient: UserClient

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    /**
     * Held so it can be disposed both before a new request and in onDestroyView, which stops
     * callbacks from reaching a view that is gone.
     */
    private var signUpObserver: DisposableObserver<SignUpResponse>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_profession_fragement, container, false)
        // Injection fills userClient, pm and mProductClient, so it must come before onClicks wires
        // up the handlers that use them.
        App.appComponent!!.inject(this@ProfessionFragement);
        analytics = App.allAnalytics!!;
        analytics.visitedScreen(AllAnalytics.USER_TYPE_SELECTION_SCREEN)
        // Throws if the fragment is not attached. Every later snackbar, dialog and intent uses
        // this reference.
        mAtivity = this.activity!!
        mProgressDialog = Dialog(mAtivity, R.style.progress_dialog)
        onClicks()
        return root
    }

    override fun onDestroyView() {
        signUpObserver?.dispose()
        super.onDestroyView()
    }

    fun onClicks() {
        root.findViewById<TypefaceButton>(R.id.segment_continue).setOnClickListener({
            segmentSelection()
        })
        root.findViewById<LinearLayout>(R.id.selectSegment_student).setOnClickListener({
            studentSelect()
        })
        root.findViewById<LinearLayout>(R.id.selectSegment_professional).setOnClickListener({
            professionalSelected()
        })
    }

    private fun segmentSelection() {
        // The student branch is checked first, but the tap handlers never leave both flags set at
        // once.
        when {
            isStudent -> {
                analytics.selectedUserType(AllAnalytics.STUDENT,AllAnalytics.USER_TYPE_SELECTION_SCREEN)
                // The branches store different strings, "student" or "salaried", and each writes
                // its string both to preferences and to the shared request before submitting.
                pm.segment = "student"
                getSegmentData();
                SignUpActivity.signUpRequestPojo.segment = "student"
                submitDetail(SignUpActivity.signUpRequestPojo)
            }
            isProfessional -> {
                analytics.selectedUserType(AllAnalytics.PROFESSIONAL,AllAnalytics.USER_TYPE_SELECTION_SCREEN)
                pm.segment = "salaried"
                SignUpActivity.signUpRequestPojo.segment = "salaried"
                getSegmentData();
                submitDetail(SignUpActivity.signUpRequestPojo)
            }
            else -> Utils.snackPeak(mAtivity, getString(R.string.please_select_segment))
        }
    }

    private fun studentSelect() {
        isStudent = true
        isProfessional = false
        root.findViewById<LinearLayout>(R.id.selectSegment_professional).setBackgroundResource(R.drawable.circle)
        // The second findViewById searches inside the student card for its own id. A view matches
        // itself first, so the pressed background still lands on the student card.
        root.findViewById<LinearLayout>(R.id.selectSegment_student).findViewById<LinearLayout>(R.id.selectSegment_student)
                .setBackgroundResource(R.drawable.circle_pressed)
        root.findViewById<ImageView>(R.id.selectSegment_studentTick).visibility = View.VISIBLE
        root.findViewById<ImageView>(R.id.selectSegment_professionalTick).visibility = View.GONE
    }

    private fun professionalSelected() {
        isStudent = false
        isProfessional = true
        root.findViewById<LinearLayout>(R.id.selectSegment_student).setBackgroundResource(R.drawable.circle)
        root.findViewById<LinearLayout>(R.id.selectSegment_professional)
                .setBackgroundResource(R.drawable.circle_pressed)
        root.findViewById<ImageView>(R.id.selectSegment_studentTick).visibility = View.GONE
        root.findViewById<ImageView>(R.id.selectSegment_professionalTick).visibility = View.VISIBLE
    }

    fun openEnterNumberFragment() {
        // Starts the data fetch, opens registration, then finishes the host activity so back
        // navigation does not return to segment selection.
        DataCallUtils(mAtivity).initAllDataFetch()
        startActivity(Intent(mAtivity, RegistrationActivity::class.java))
        mAtivity.finish()
    }

    private fun getSegmentData() {
        SegmentUtils().fetchSegmentData()
    }

    private fun submitDetail(signUpRequestPojo: SignUpRequestPojo) {
        showProgressDialog()
        // Disposing first means a second tap on continue drops the earlier request's callbacks
        // instead of handling two replies.
        signUpObserver?.dispose()
        signUpObserver = userClient.postSignUpData(signUpRequestPojo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<SignUpResponse>() {
            override fun onError(e: Throwable) {
                try {
                    hideProgressDialog()
                    Utils.snackPeak(mAtivity, getString(R.string.something_went_wrong))
                    // A null error message makes the !! throw here. The empty catch swallows it
                    // after the dialog has been hidden and the snackbar shown.
                    analytics.apiAccessError("/add_new_user_data", e.message!!)
                } catch (op: Exception) {
                }
            }

            override fun onNext(value: SignUpResponse) {
                try {
                    hideProgressDialog()
                    // Only an exact "success" proceeds. With a null message, the throw is caught
                    // and a generic snackbar is shown.
                    if (value.result == "success") {
                        openEnterNumberFragment()
                    } else {
                        Utils.snackPeak(mAtivity, value.message!!)
                        analytics.apiAccessError("/add_new_user_data", value.message!!)
                    }
                } catch (op: Exception) {
                    Utils.snackPeak(mAtivity, mAtivity.getString(R.string.something_went_wrong))
                }
            }

            override fun onComplete() {

            }
        })
    }

    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }

    fun showProgressDialog() {
        val msg = getString(R.string.loading)
        // Reuses the dialog built in onCreateView with the loading text, and hideProgressDialog
        // later dismisses that same instance.
        UIUtils.rcProgressDialog(mProgressDialog, msg)
    }

}
