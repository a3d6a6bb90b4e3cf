package com.alvatia.Verification.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ScrollView

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvatia.App
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextInputEditText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

class UserCreditFragment : Fragment() {

    lateinit var studentSegment: LinearLayout
    private lateinit var salariedSegment: LinearLayout

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var userClient: UserClient

    lateinit var mActivity: Activity
    lateinit var root: View

    lateinit var mProgressDialog: Dialog

    private var scroll = false

    /**
     * Compares the saved form values with the server profile and logs an analytics mismatch unless
     * every checked field is equal. It is skipped when no date of birth is stored. A missing
     * nested field throws on "!!", and the catch swallows it, so that case logs no mismatch.
     */
    private fun matchData(user: ProfileResponse) {
        try {
            if (!Utils.isEmpty(pm.userDob)) {
                if (pm.userName == user.user!!.user_data!!.first_name && pm.userDob == Utils.getFormattedDate(user.user!!.user_data!!.date_of_birth!!, 0)) {
                    if (pm.collegeName == user.user!!.institute_details!!.college_name &&
                            pm.collegeDegree == user.user!!.institute_details!!.degree && pm.courseType == user.user!!.institute_details!!.degree) {
                        if (pm.currentLocationAddress == user.user!!.address_data!!.building && pm.addressType == user.user!!.address_data!!.address_type &&
                                pm.currentAddressCity == user.user!!.address_data!!.city && pm.currentLocality == user.user!!.address_data!!.locality &&
                                pm.currentPincode == user.user!!.address_data!!.pincode.toString()) {
                            if (pm.collegeYear == user.user!!.institute_details!!.current_year) {
                                return
                            }
                        }
                    }
                }
                App.allAnalytics!!.apiMismatch("Credit Form Screen")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setNextButton() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout).visibility = View.GONE
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout_reg).visibility = View.VISIBLE
        } else {
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout).visibility = View.VISIBLE
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout_reg).visibility = View.GONE
        }


        // Only the registration button gets a listener here.
        root!!.findViewById<TypefaceButton>(R.id.next_button_reg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!areInputsValid())
                    return
                else {
                    Utils.hideKeyboard(activity!! as Activity)

                    // These values are written to preferences before startCreditService runs.
                    pm.collegeName = (root!!.findViewById<View>(R.id.actual_college_name) as TypefaceAutoCompleteText).text.toString()
                    pm.collegeDegree = (root!!.findViewById<View>(R.id.actual_degree) as TypefaceAutoCompleteText).text.toString()
                    pm.currentLocationAddress = (root!!.findViewById<View>(R.id.actual_house_block_address) as TypefaceTextInputEditText).text.toString()

                    startCreditService()
                }
            }
        })

    }

    fun hideProgressDialog() {
        // Catches any failure here, including mProgressDialog not yet being set, so hiding is
        // harmless when nothing is shown.
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            //ignore
        }

    }

    fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading), false)
    }

    // Scrolls the main scroll view down to the bottom edge of the given view
    private fun scrollToView(view: View?) {
        scroll = false
        // Posting defers the scroll until after layout, when view.bottom holds its measured value.
        // Bottom is measured relative to the view's parent.
        root!!.findViewById<ScrollView>(R.id.mainScrollView).post {
            root!!.findViewById<ScrollView>(R.id.mainScrollView).scrollTo(0, view!!.bottom)
        }
    }

    private fun setReferralLayout() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.referral_layout).visibility = View.GONE
        } else {
            root!!.findViewById<LinearLayout>(R.id.referral_layout).visibility = View.VISIBLE

            val referrerMap = Utils.getReferrerMap(pm.referrer)
            if (referrerMap != null && referrerMap.containsKey("utm_campaign")) {
                (root!!.findViewById<View>(R.id.referral_text) as TypefaceAutoCompleteText).setText(referrerMap["utm_campaign"].toString().trim({ it <= ' ' }))
            }
        }
    }

    fun setFieldsWithSegment() {
        // Any segment other than "student" or "salaried" leaves both layouts and spinners
        // untouched.
        if (pm.segment == "student") {
            salariedSegment.visibility = View.GONE
            studentSegment.visibility = View.VISIBLE
            setupSpinners()
        } else if (pm.segment == "salaried") {
            salariedSegment.visibility = View.VISIBLE
            studentSegment.visibility = View.GONE
            setCompanySpinners()
            setupSpinners()
        }

    }

    @Throws(NullPointerException::class)
    private fun setCompanySpinners() {
        try {

            // pm.allCompany holds a JSON array of company names. Null or malformed JSON fails
            // inside the try, and the company field then gets no suggestions.
            var companyJson: String? = pm.allCompany
            var companyList = Gson().fromJson<ArrayList<String>>(companyJson, object : TypeToken<ArrayList<String>>() {

            }.type)
            val allCompanyArray = companyList.toTypedArray()


            val clgAdapter = ArrayAdapter(mActivity as Context,
                    android.R.layout.simple_dropdown_item_1line, (allCompanyArray as Array<String>))
            root!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).setAdapter(clgAdapter)
            // Suggestions appear after the first typed character.
            root!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).threshold = 1

        } catch (e: Exception) {

        }
    }

    private fun setSegmentLayout() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.user_segment_layout).visibility = View.GONE
        } else {
            root!!.findViewById<LinearLayout>(R.id.user_segment_layout).visibility = View.VISIBLE
        }

    }

    private fun setSegment(segment: String){
        val params = HashMap<String, String>()
        params["segment"] = segment
        showProgressDialog()
        // The request runs off the main thread, and its results are handled on the main thread,
        // where the views are touched.
        userClient.resetSegment(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<GenericResponse>() {
            override fun onNext(s: GenericResponse) {
                hideProgressDialog()
                try {
                    if (s.result == "success") {
                        hideProgressDialog()
                        // The local segment changes only after the server reports success, so both
                        // sides stay in step.
                        pm.segment = segment
                        setFieldsWithSegment()

                    } else {
                        Utils.snackPeak(mActivity, s.message ?: "")

                    }

                } catch (e: Exception) {
                    // Only a fixed message is logged; the caught exception itself is not attached.
                    Crashlytics.logException(Exception("Set Segment on error"))
                }

            }

            override fun onError(throwable: Throwable) {
                hideProgressDialog()
                Utils.snackPeak(mActivity, "Something went wrong!")

            }

            override fun onComplete() {

            }
        })
    }

    companion object
}
