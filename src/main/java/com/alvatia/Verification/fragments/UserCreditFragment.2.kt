package com.alvatia.Verification.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.support.v4.app.Fragment
import android.view.View
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.Verification.ValidateResponse
import com.alvatia.Verification.ValidationErrorActivty
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class UserCreditFragment : Fragment() {

    /**
     * Kept between calls and only ever overwritten, so a key set on an earlier call (such as
     * "company") stays in later payloads.
     */
    private val payloadMap = HashMap<String, Any>()

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var userClient: UserClient

    lateinit var root: View

    companion object


    /**
     * Sends the form for server-side validation. The progress dialog shown here is hidden in every
     * callback, including errors.
     */
    private fun validateData(map: Map<String, Any>) {
        showProgressDialog()
        userClient.validateForm(map, Constants.USER_DATA)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ValidateResponse>() {
                    override fun onNext(genericResponse: ValidateResponse) {
                        Timber.d("UserCreditFragment", "Data upload on Next")
                        hideProgressDialog()
                        // Exact, case-sensitive match. Any other result counts as a form error.
                        if (genericResponse.result.equals("success")) {
                            setProfileDataOnSuccess()
                        } else {
                            // Opening the error screen needs an attached fragment. The host
                            // activity is finished so the user does not come back to this form.
                            if (mActivity != null && isAdded) {
                                val intent = Intent(mActivity, ValidationErrorActivty::class.java)
                                intent.putExtra("error_tag", "form_error")
                                intent.putExtra("error_message", genericResponse.message)
                                startActivity(intent)
                                mActivity.finish()
                            } else {
                                Utils.snackPeak(getActivity() as Activity, "" + activity!!.getString(R.string.something_went_wrong))
                            }
                        }
                    }

                    // Network or parse failures only dismiss the progress dialog. The user sees no
                    // message.
                    override fun onError(e: Throwable) {
                        Timber.e("UserCreditFragment", "Data Upload Error", e)
                        hideProgressDialog()
                    }

                    override fun onComplete() {
                        Timber.d("UserCreditFragment", "Data Upload Success")
                        hideProgressDialog()
                    }
                })
    }


    /* Here we are collecting data from all form fields into the payload, then uploading it
     during registration or sending it for validation otherwise*/
    private fun startCreditService() {
        saveDataLocal()
        // The name sent is whatever pm holds at this point. The trimmed field text is stored into
        // pm only afterwards.
        payloadMap["name"] = pm.fullname
        pm.fullname = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim()
        payloadMap["mobile"] = pm.phoneNumber
        payloadMap["email"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_email).text.toString().trim()
        payloadMap["date_of_birth"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_dob).text.toString()
        payloadMap["college_name"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString()
        payloadMap["college_degree"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_degree).text.toString()
        payloadMap["degree_type"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_degree).text.toString()
        payloadMap["current_address"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_house_block_address).text.toString()
        payloadMap["address_type"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_home_address).text.toString()
        payloadMap["city"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_addressCity).text.toString()
        payloadMap["locality"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_locality_address).text.toString()
        payloadMap["pincode"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_addressPinCode).text.toString()
        payloadMap["device_model"] = Utils.getDeviceName()
        payloadMap["os_version"] = Build.VERSION.RELEASE
        payloadMap["referrer_data"] = pm.referrer
        // Sent as the strings "true" or "false", not as booleans.
        payloadMap["is_emulator"] = Utils.isDeviceEmulator().toString()
        payloadMap["is_rooted"] = Utils.isDeviceRooted().toString()
        payloadMap["apply_for"] = pm.applyFor
        payloadMap["college_city"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_collegeCity).text.toString()
        payloadMap["referral"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.referral_text).text.toString().trim()
        payloadMap["play_service_version"] = Utils.getGooglePlayServiceVersion()


        // Every segment other than "student" takes the company, salary and joining-date branch.
        if (pm.segment.equals("student")) {
            payloadMap["stream"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_course).text.toString()
            // A year label containing "P" is sent as 6. Otherwise the text must be a plain
            // integer, e.g. "3" gives 3. Empty or other text makes Integer.valueOf throw
            // NumberFormatException.
            if (root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_college_year).text.toString().contains("P")) {
                payloadMap["current_year"] = 6
            } else
                payloadMap["current_year"] = Integer.valueOf(root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_college_year).text.toString())
        } else {
            payloadMap["company"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_company_name).text.toString()
            payloadMap["take_home_salary"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.salary_text).text.toString()
            payloadMap["date_of_joining"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_joining).text.toString()
        }

        // During registration the payload is uploaded directly. Elsewhere it goes through
        // validateData first.
        if (getActivity() is RegistrationActivity) {
            uploadData(payloadMap)
        } else {
            validateData(payloadMap)
        }
    }
}
