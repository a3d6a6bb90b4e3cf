/*
 * Shows a read-only preview of the user's saved profile once the credit form is completed.
 * onCreateView inflates the layout, injects dependencies and builds the progress dialog. It then
 * starts the profile request and switches between the student and company sections according to
 * the stored segment. The request runs on the io scheduler and reports on the main thread, where
 * populateData fills the views from the response and from PreferencesManager, and writes some
 * response values back into preferences. A failed request hides the dialog and offers a retry
 * snackbar that runs the same request again.
 */
package com.alvatia.Verification.fragments

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_completed_form.view.*

class CompletedCreditFragment : Fragment() {
    @Inject
    lateinit var pm: PreferencesManager
    // Created in onCreateView before the first request, so hideProgressDialog and UIUtils always
    // receive an initialized dialog.
    lateinit var mProgressDialog: Dialog
    private lateinit var root: View
    @Inject
    lateinit var mProductClient: ProductClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.fragment_completed_form, container, false)
        App.allAnalytics!!.visitedScreen("Completed Form Screen")
        // Injection has to happen before getCreditScoreUserProfile and setSagmentData, because
        // both read the lateinit fields pm and mProductClient.
        App.appComponent!!.inject(this)
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        getCreditScoreUserProfile()
        // Runs synchronously, so the correct section is already visible before the asynchronous
        // response fills it.
        setSagmentData()
        return root
    }

    internal fun getCreditScoreUserProfile() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        mProductClient.getUserProfile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<ProfileResponse>() {
            override fun onNext(userModel: ProfileResponse) {
                hideProgressDialog()
                try {
                    populateData(userModel)
                } catch (e: Exception) {

                }
            }

            override fun onError(e: Throwable) {

                try {
                    hideProgressDialog()
                    // The retry action calls this method again, which shows the dialog once more
                    // and sends a fresh request. Exceptions here, such as a null activity, are
                    // swallowed by the surrounding catch.
                    Utils.showSnackbarActionable(activity!!, getString(R.string.network_error), getString(R.string.retry)) { this@CompletedCreditFragment.getCreditScoreUserProfile() }
                } catch (ex: Exception) {
                }

            }

            override fun onComplete() {

            }
        })

    }

    // Each `!!` that meets a null throws to the catch at the end, and every view after that point
    // stays unfilled. For example, a null address_data leaves the full name set but the address
    // type and every later field blank.
    fun populateData(userModel: ProfileResponse) {
        try {
            root.profilePreview_fullName.text = pm.fullname
            root.profilePreview_addressType.text = userModel.user!!.address_data!!.address_type
            root.profilePreview_dob.text = Utils.getFormattedDate(userModel.user!!.user_data!!.date_of_birth!!, 0)
            root.profilePreview_pincode.text = userModel.user!!.address_data!!.pincode.toString()
            root.profilePreview_city.text = userModel.user!!.address_data!!.city
            pm.referraL_CODE = userModel.user!!.user_data!!.referral_code!!
            root.profilePreview_locality.text = userModel.user!!.address_data!!.locality
            root.profilePreview_houseScree.text = userModel.user!!.address_data!!.building
            root.profilePreview_collegeName.text = userModel.user!!.institute_details?.college_name
            root.profilePreview_collegeCity.text = pm.collegeCity
            root.profilePreview_degree.text = userModel.user!!.institute_details?.degree
            root.profilePreview_phoneNo.text = pm.phoneNumber
            root.profilePreview_email.text = pm.email

            // Uses the same test as setSagmentData. "student" fills the stream and year, while any
            // other value, including null, takes the company branch and requires company_details.
            if (pm.segment == "student") {
                root.profilePreview_stream.text = userModel.user!!.institute_details!!.stream
                root.profilePreview_collegeYear.text = userModel.user!!.institute_details!!.current_year.toString()
            } else {
                pm.company = userModel.user!!.company_details!!.company_name!!
                root.profilePreview_company.text = userModel.user!!.company_details!!.company_name
                // Salary and joining date are optional. When either is null, its preference and
                // view keep their previous values.
                if (userModel.user!!.company_details!!.take_home_salary != null) {
                    pm.companySalery = userModel.user!!.company_details!!.take_home_salary!!
                    root.profilePreview_salary.text = userModel.user!!.company_details!!.take_home_salary
                }
                if (userModel.user!!.company_details!!.date_of_joining != null) {
                    pm.companyJoiningDate = userModel.user!!.company_details!!.date_of_joining!!
                    root.profilePreview_dateOfJoining.text = userModel.user!!.company_details!!.date_of_joining
                }
            }
            // The value goes through its string form, so 1200 becomes "1200" and then 1200.0f. A
            // string that is not numeric throws and lands in the catch below.
            if (userModel.user!!.user_data!!.total_overdue_payment != null) pm.dueAmount = userModel.user!!.user_data!!.total_overdue_payment.toString().toFloat()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun hideProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing) {
                    mProgressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Exactly one of the company and college sections is visible, and it is chosen by comparing
    // the stored segment with "student".
    private fun setSagmentData() {
        if (pm.segment == "student") {
            root.profilePreview_companyLayout.visibility = View.GONE
            root.profilePreview_collegeLayout.visibility = View.VISIBLE
        } else {
            root.profilePreview_companyLayout.visibility = View.VISIBLE
            root.profilePreview_collegeLayout.visibility = View.GONE
        }
    }

}
