/*
 * Shows a read-only preview of the user's profile before the e-sign step, with either a college or
 * a company section depending on the stored segment. onCreateView inflates the layout, injects
 * mProductClient and pm, and only then toggles sections, starts the profile request and wires the
 * buttons, since each of these uses injected fields or root. The request runs off the main thread
 * and delivers the response to populateData, which mixes response fields with values kept in pm.
 * The request's subscription sits in disposables and is cleared when the view is destroyed. Back
 * reopens VerificationActivity, while continue hands control to the hosting EsignActivity.
 */
package com.alvatia.Verification.Esign.DetailPreview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvatia.App
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.VerificationActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DetailCreditFormPreview : android.support.v4.app.Fragment() {
    @Inject
    lateinit var mProductClient: ProductClient
    lateinit var mProgressDialog: Dialog
    lateinit var root: View
    /**
     * Counts profile requests, including retries. The progress dialog is skipped only when this is
     * 1, so the first call (0) shows it, the first retry (1) does not, and later retries (2 and
     * up) show it again.
     */
    internal var dialogCount: Int = 0
    /**
     * Holds the profile subscription so that onDestroyView can stop callbacks from touching root
     * after the view is gone.
     */
    private val disposables = CompositeDisposable()
    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.credit_form_detail_fragment, container, false)
        // Must run before getCreditScoreUserProfile and setSagmentData, because reading an unset
        // lateinit pm or mProductClient throws.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.DETAIL_PREVIEW_CREDIT_FRAGMENT)
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        // The request is asynchronous, so setSagmentData and onClicks run before any profile data
        // arrives.
        getCreditScoreUserProfile()
        setSagmentData()
        onClicks()
        return root
    }

    override fun onDestroyView() {
        // clear() disposes the request in flight but leaves the container usable, so a recreated
        // view can add new subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    fun onClicks() {
        root.findViewById<ImageView>(R.id.detailCreditForm_back).setOnClickListener {
            val intent = Intent(activity, VerificationActivity::class.java)
            intent.putExtra("goTo", 1)
            startActivity(intent)
            // Finishing removes this screen, so back navigation does not return to the preview.
            activity!!.finish()
        }

        root.findViewById<TypefaceButton>(R.id.detailCreditForm_continue).setOnClickListener {
            (activity as EsignActivity).gotoDocPreview()
        }
    }

    internal fun getCreditScoreUserProfile() {
        if (dialogCount != 1) {
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        }
        dialogCount++
        disposables.add(mProductClient.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ProfileResponse>() {
                    override fun onComplete() {

                    }

                    // Any exception while dismissing or populating is silently dropped here.
                    override fun onNext(userModel: ProfileResponse) {
                        try {
                            hideProgressDialog()
                            populateData(userModel)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onError(e: Throwable) {
                        try {
                            hideProgressDialog()
                            // The retry action calls this method again, which increments
                            // dialogCount and adds a fresh subscription to disposables.
                            Utils.showSnackbarActionable(activity!!, getString(R.string.network_error), getString(R.string.retry)) { getCreditScoreUserProfile() }
                        } catch (e1: Exception) {

                        }
                    }
                }))
    }

    fun populateData(userModel: ProfileResponse) {

        // The assignments run in order, so a null hit by any !! throws and leaves every field
        // after it unfilled. The exception is only logged below. A null college name or degree
        // reached through ?. just shows empty text.
        try {
            (root.findViewById<View>(R.id.profilePreview_fullName) as TypefaceTextView).text = pm.fullname
            (root.findViewById<View>(R.id.profilePreview_addressType) as TypefaceTextView).text = userModel.user!!.address_data!!.address_type
            (root.findViewById<View>(R.id.profilePreview_dob) as TypefaceTextView).text = Utils.getFormattedDate(userModel.user!!.user_data!!.date_of_birth!!, 0)
            (root.findViewById<View>(R.id.profilePreview_pincode) as TypefaceTextView).text = userModel.user!!.address_data!!.pincode.toString()
            (root.findViewById<View>(R.id.profilePreview_city) as TypefaceTextView).text = userModel.user!!.address_data!!.city
            (root.findViewById<View>(R.id.profilePreview_locality) as TypefaceTextView).text = userModel.user!!.address_data!!.locality
            (root.findViewById<View>(R.id.profilePreview_houseScree) as TypefaceTextView).text = userModel.user!!.address_data!!.building
            (root.findViewById<View>(R.id.profilePreview_collegeName) as TypefaceTextView).text = userModel.user!!.institute_details?.college_name
            (root.findViewById<View>(R.id.profilePreview_collegeCity) as TypefaceTextView).text = pm.collegeCity

            (root.findViewById<View>(R.id.profilePreview_degree) as TypefaceTextView).text = userModel.user!!.institute_details?.degree

            (root.findViewById<View>(R.id.profilePreview_phoneNo) as TypefaceTextView).text = pm.phoneNumber
            (root.findViewById<View>(R.id.profilePreview_email) as TypefaceTextView).text = userModel.user!!.user_data!!.email
            // Mirrors setSagmentData: students need non-null institute_details for stream and
            // year, and everyone else needs non-null company_details.
            if (pm.segment == "student") {

                (root.findViewById<View>(R.id.profilePreview_stream) as TypefaceTextView).text = userModel.user!!.institute_details!!.stream

                (root.findViewById<View>(R.id.profilePreview_collegeYear) as TypefaceTextView).text = userModel.user!!.institute_details!!.current_year.toString()
            } else {
                (root.findViewById<View>(R.id.profilePreview_company) as TypefaceTextView).text = userModel.user!!.company_details!!.company_name
                (root.findViewById<View>(R.id.profilePreview_salary) as TypefaceTextView).text = userModel.user!!.company_details!!.take_home_salary
                (root.findViewById<View>(R.id.profilePreview_dateOfJoining) as TypefaceTextView).text = userModel.user!!.company_details!!.date_of_joining
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun hideProgressDialog() {
        // Guards the dismiss, because on the first retry the dialog was never shown.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun setSagmentData() {
        // Any segment other than exactly "student", including null, shows the company layout and
        // hides the college one.
        if (pm.segment == "student") {
            root.findViewById<LinearLayout>(R.id.profilePreview_companyLayout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.profilePreview_collegeLayout).visibility = View.VISIBLE
        } else {
            root.findViewById<LinearLayout>(R.id.profilePreview_companyLayout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.profilePreview_collegeLayout).visibility = View.GONE
        }
    }
}
