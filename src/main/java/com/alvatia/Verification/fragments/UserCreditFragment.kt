/*
 * Shows a profile and credit form with a student section and a salaried section, fills it in,
 * checks it and sends it to the server. On creation it asks the server for the user's profile and
 * fills the fields from the reply, or from values saved in PreferencesManager if the request or
 * the parsing fails. The next buttons call areInputsValid, then startCreditService.
 * startCreditService saves the fields locally, builds payloadMap and either uploads it (when
 * hosted by RegistrationActivity) or sends it for server validation. Most methods share root, pm,
 * mActivity, the scroll flag and one progress dialog. onCreate must inject the dependencies and
 * onCreateView must set root and mActivity before any other method runs.
 */
package com.alvatia.Verification.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.alvatia.ApiCalls.ProfileApi.GetProfileListener
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls
import com.alvatia.App
import com.alvatia.Home.HomeUtils
import com.alvatia.LocationUtils.LocationUtils
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.Verification.VerificationActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber
import android.content.Intent
import android.os.Build
import com.alvatia.Verification.ValidateResponse
import com.alvatia.Verification.ValidationErrorActivty
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceTextInputEditText
import android.graphics.Color
import android.support.design.widget.TextInputLayout
import android.view.animation.AnimationUtils
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.widgets.TypefaceButton
import android.widget.ScrollView
import com.crashlytics.android.Crashlytics
import com.alvatia.util.UIUtils
import java.util.ArrayList

class UserCreditFragment : Fragment() {
    /**
     * Supplies the profile fetch in getCreditScoreUserProfile and the upload in uploadData, both
     * consumed as Rx observables.
     */
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Shared store for the form values, the user's segment and the verification flags. The form is
     * saved to it before sending and read back from it by fillWithCache.
     */
    @Inject
    lateinit var pm: PreferencesManager
    /**
     * Supplies validateForm for the non-registration send path and resetSegment for switching
     * between student and salaried.
     */
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils

    /**
     * Captured once in onCreateView. The snackbars, the progress upload and the error activity
     * launch use it instead of activity, which returns null once the fragment is detached.
     */
    lateinit var mActivity:Activity

    /**
     * Index 0 is prompt text, but the popup lists it like any other entry, so it can be picked and
     * written into the field.
     * Index 0 is a prompt, and the when in populateUserDetails relies on these positions.
     */
    private val address_options = arrayOf ("Select current address type", "Home with family",  "Rented with family", "Rented with friends", "Hostel/PG")
    /**
     * Position 0 maps to the "student" segment and any other position to "salaried" in
     * selectUserSegment. fillWithCache and populateUserDetails write these labels back by the same
     * positions.
     */
    private val user_segments = arrayOf("Student", "Salaried")
    /**
     * "Passout" is the only entry containing "P", and startCreditService and saveDataLocal turn it
     * into 6. The digit entries are parsed as numbers, so "3" is stored and sent as 3.
     */
    private val college_year_options = arrayOf("1","2", "3","4","5", "Passout")
    /**
     * Index 0 is a prompt. areInputsValid rejects any text containing "college" or "city", and
     * "Select college city" contains both, while "Delhi NCR" and "Other" contain neither.
     */
    private val college_city = arrayOf("Select college city", "Delhi NCR", "Other")
    private val year = arrayOf("Select year", "First year", "Second year", "Third year", "Fourth year", "Fifth year")
    /**
     * Shown for the "student" segment and hidden for "salaried" by setFieldsWithSegment.
     */
    lateinit var studentSegment: LinearLayout
    /**
     * The opposite of studentSegment; setFieldsWithSegment keeps exactly one of the two visible
     * for a known segment.
     */
    private lateinit var salariedSegment: LinearLayout

    /**
     * The inflated form layout, set in onCreateView. Almost every view lookup in this class goes
     * through it rather than through getView.
     */
    lateinit var root: View
    lateinit var date:String

    /**
     * Set back to false at the start of each areInputsValid pass. The first failing check sets it,
     * so only the first invalid field in check order causes a scroll, while every invalid field
     * still shakes.
     */
    private var scroll = false

    /**
     * Created in onCreateView and shared by showProgressDialog and hideProgressDialog for all
     * three network calls.
     */
    lateinit var mProgressDialog: Dialog
    /**
     * Opens a full-width list of the two segments under the segment label. Picking one writes the
     * label at once and asks the server to switch the segment. pm.segment and the visible section
     * change only after a success reply.
     */
    internal fun selectUserSegment() {
        // context!! and activity!! throw if the fragment is not attached when the user taps.
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, user_segments))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_user_segment)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                actual_address_type.text = user_segments[i]
                // Position 0 is "Student". Any other position, here only "Salaried", sends
                // "salaried".
                if(i == 0) {
                    setSegment("student")
                } else {
                    setSegment("salaried")
                }
                listPopupWindow.dismiss()
            }
        }
        listPopupWindow.show()
    }



    /**
     * Lists every address type, including the prompt at index 0. Picking the prompt leaves text
     * containing "Select", which areInputsValid later rejects.
     */
    internal fun selectAddressType() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, address_options))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_home_address)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_home_address)
                // Only the label changes here. The address type reaches pm and the payload when
                // saveDataLocal and startCreditService read this view.
                actual_address_type.text = address_options[i]


                listPopupWindow.dismiss()
            }
        }
        listPopupWindow.show()
    }





    /**
     * Picking "Passout" stores that label. It becomes 6 only when saveDataLocal or
     * startCreditService read it.
     */
    internal fun selectCollegeYearType() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, college_year_options))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_college_year)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_college_year)
                actual_address_type.text = college_year_options[i]

                listPopupWindow.dismiss()
            }
        }
        listPopupWindow.show()
    }


    /**
     * Index 0 writes the prompt text back into the field, so the form stays invalid until "Delhi
     * NCR" or "Other" is chosen.
     */
    internal fun selectCollegeCity() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, college_city))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_collegeCity)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_collegeCity)
                actual_address_type.text = college_city[i]

                listPopupWindow.dismiss()
            }
        }
        listPopupWindow.show()
    }


    /**
     * Sends the picked date to the date of birth label.
     */
    internal fun openCalendar() {

        showDatePicker("DOB")
    }

    /**
     * Sends the picked date to the date of joining label in the salaried section.
     */
    internal fun openCalendarSalary() {

        showDatePicker("SALARY")
    }

    // tag picks the field that receives the chosen date
    private fun showDatePicker(tag: String) {
        // The picker opens on today's date. The same Calendar is reused in the listener, so set
        // changes its date but keeps the current time of day.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DATE)

        // The listener's year, monthOfYear and dayOfMonth parameters shadow the outer locals and
        // hold the user's choice.
        val datePickerDialog = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
                    c.set(year, monthOfYear, dayOfMonth)
                    // monthOfYear is zero-based, so picking 5 March 2001 gives month 2 and formats
                    // as "2001-03-05 …" before Utils.dateSubstring shapes what is shown. hh is the
                    // 12-hour clock.
                    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.getDefault())
                    // Any tag other than "DOB" or "SALARY" leaves both labels unchanged.
                    if(tag == "DOB") {
                        val msgView = root.findViewById<TypefaceTextView>(R.id.actual_dob)
                        msgView.text = Utils.dateSubstring(sdf.format(c.time))
                    } else if (tag == "SALARY") {
                        val msgView = root.findViewById<TypefaceTextView>(R.id.actual_joining)
                        msgView.text = Utils.dateSubstring(sdf.format(c.time))
                    }
                }, year, month, day)
        datePickerDialog.show()

    }


    /**
     * Used by the non-registration next button. No request is made if any check fails, and the
     * failing fields are marked by areInputsValid.
     */
    internal fun goToNext() {
        if (!areInputsValid()) {
            return
        }

        startCreditService()
    }

    /**
     * Runs after the server accepts the form in validateData. It saves progress flags and moves
     * VerificationActivity to its tab at index 1.
     */
    fun setProfileDataOnSuccess() {
        try {
            // Every step sits in one try with an empty catch. If the host is not a
            // VerificationActivity, the cast throws and the later steps are skipped, while the
            // flags set above stay saved.
            Utils.hideKeyboard(activity!!)
            pm.moreAboutYouStatus = true
            pm.setProfileProgress(8)
            (activity as VerificationActivity).goToTabLayoutIndex(1)
            (activity as VerificationActivity).makeMoreAboutYouVerified()
            // The step is only ever raised here. A stored 1 becomes 2, and a stored 3 stays 3.
            if (pm.verificationStep < 2) {
                pm.verificationStep = 2
            }

            // allAnalytics!! throws when analytics is not set up, and the empty catch swallows it.
            App.allAnalytics!!.logEvent(AllAnalytics.CREDIT_FORM_NEXT)
        } catch (e: Exception) {
        }

    }

    /**
     * The registration send path. It shows the dialog, adds the saved GPS location to the map it
     * was given, and posts the map with Constants.USER_DATA.
     */
    private fun uploadData(map: MutableMap<String, Any>) {
        showProgressDialog()
        // This writes into the shared payloadMap, so "GPS" stays in it until the next clear in
        // startCreditService.
        map["GPS"] = LocationUtils.getInstance(mActivity).locationFromPref
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // views and the dialog can be touched inside them.
        mProductClient.uploadGetCreditScore(map, Constants.USER_DATA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    // Any reply counts here; the GenericResponse content is not checked.
                    // Navigation happens only when the host is RegistrationActivity.
                    override fun onNext(value: GenericResponse) {
                        Timber.d(TAG, "Data upload on Next")
                        hideProgressDialog()
                        if(activity is RegistrationActivity) {
                            // Starts a separate profile fetch with a new UploadProfileListener,
                            // then opens the home screen without waiting for it.
                            ProfileApiCalls().getUserProfile(UploadProfileListener())
                            HomeUtils.openHome(mActivity)
                        }
                    }

                    // The failure is only logged and the dialog closed. The user stays on the form
                    // and can press next again.
                    override fun onError(e: Throwable) {
                        Timber.e(TAG, "Data Upload Error", e)
                        hideProgressDialog()
                    }

                    // A second hide after onNext. The isShowing check in hideProgressDialog makes
                    // the repeat do nothing.
                    override fun onComplete() {
                        Timber.d(TAG, "Data Upload Success")
                        hideProgressDialog()
                    }
                })
    }

    /**
     * Kept between calls but cleared before each payload is built, so a key set on an earlier
     * call (such as "company") does not stay in later payloads.
     */
    private val payloadMap = HashMap<String, Any>()

    companion object {
        private const val TAG = "UserCreditFragment"

        // Used only for the college name. A trimmed name of 9 characters fails, and one of 10
        // passes.
        const val MIN_INPUT_LENGTH = 10
    }

    /**
     * The non-registration send path. The server checks the form and replies with a result and a
     * message.
     */
    private fun validateData(map: Map<String, Any>) {
        showProgressDialog()
        userClient.validateForm(map, Constants.USER_DATA)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ValidateResponse>() {
                    // On success the profile flags are saved and the host moves on. Otherwise the
                    // server message is shown in ValidationErrorActivty and the host is finished.
                    override fun onNext(genericResponse: ValidateResponse) {
                        Timber.d("UserCreditFragment", "Data upload on Next")
                        hideProgressDialog()
                        if (genericResponse.result.equals("success")) {
                            setProfileDataOnSuccess()
                        } else {
                            // mActivity has a non-null type once set, so isAdded alone decides
                            // between opening the error screen and showing a snackbar.
                            if (mActivity != null && isAdded) {
                                val intent = Intent(mActivity, ValidationErrorActivty::class.java)
                                intent.putExtra("error_tag", "form_error")
                                intent.putExtra("error_message", genericResponse.message)
                                startActivity(intent)
                                // Finishes the host, not just this fragment, so the form goes away
                                // behind the error screen.
                                mActivity.finish()
                            } else {
                                Utils.snackPeak(mActivity, "" + mActivity.getString(R.string.something_went_wrong))
                            }
                        }
                    }

                    // As in uploadData, a failed request only closes the dialog, and the form
                    // stays open for another try.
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
        // Must run before the map is built. It copies the fields into pm, and pm.fullname is read
        // back just below as "name".
        saveDataLocal()
        // The map is filled in place and passed on. Without this clear, keys from an earlier
        // segment or call would remain.
        payloadMap.clear()
        // Holds the trimmed full name because saveDataLocal has just written it from the same
        // field.
        payloadMap["name"] = pm.fullname
        pm.fullname = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim()
        // The mobile number comes from preferences, not from a form field.
        payloadMap["mobile"] = pm.phoneNumber
        payloadMap["email"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.actual_email).text.toString().trim()
        payloadMap["date_of_birth"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_dob).text.toString()
        payloadMap["college_name"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString()
        // college_degree and degree_type both carry the text of the same degree field.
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
        // The emulator and rooted checks are sent as the strings "true" or "false".
        payloadMap["is_emulator"] = Utils.isDeviceEmulator().toString()
        payloadMap["is_rooted"] = Utils.isDeviceRooted().toString()
        payloadMap["apply_for"] = pm.applyFor
        payloadMap["college_city"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_collegeCity).text.toString()
        payloadMap["referral"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.referral_text).text.toString().trim()
        payloadMap["play_service_version"] = Utils.getGooglePlayServiceVersion()


        // Only "student" takes the first branch. Any other segment value, an empty one included,
        // sends the salaried fields instead.
        if (pm.segment.equals("student")) {
            payloadMap["stream"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_course).text.toString()
            // "Passout" is sent as 6. Any other label must be a whole number such as "4", or
            // Integer.valueOf throws.
            if (root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_college_year).text.toString().contains("P")) {
                payloadMap["current_year"] = 6
            } else
                payloadMap["current_year"] = Integer.valueOf(root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_college_year).text.toString())
        } else {
            payloadMap["company"] = root.findViewById<com.alvatia.widgets.TypefaceAutoCompleteText>(R.id.actual_company_name).text.toString()
            payloadMap["take_home_salary"] = root.findViewById<com.alvatia.widgets.TypefaceTextInputEditText>(R.id.salary_text).text.toString()
            payloadMap["date_of_joining"] = root.findViewById<com.alvatia.widgets.TypefaceTextView>(R.id.actual_joining).text.toString()
        }

        // The host decides the path. RegistrationActivity uploads directly, and any other host
        // asks the server to validate first.
        if (getActivity() is RegistrationActivity) {
            uploadData(payloadMap)
        } else {
            validateData(payloadMap)
        }
    }

    // Copies the values typed into the form fields into the preferences manager.
    private fun saveDataLocal() {
        // userName and fullname get the same trimmed text. trim { it <= ' ' } strips spaces and
        // control characters from both ends.
        pm.userName = root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim { it <= ' ' }
        pm.fullname = root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim { it <= ' ' }
        pm.email = root.findViewById<TypefaceTextInputEditText>(R.id.actual_email).text.toString().trim { it <= ' ' }

        // The date label is stored exactly as shown, without reformatting.
        pm.userDob = root.findViewById<TypefaceTextView>(R.id.actual_dob).text.toString()

        pm.collegeName = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString()
        pm.collegeDegree = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).text.toString()

        // house/block number
        pm.currentLocationAddress = root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address).text.toString()

        // location type
        pm.addressType = root.findViewById<TypefaceTextView>(R.id.actual_home_address).text.toString()

        // city
        pm.currentAddressCity = root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity).text.toString()

        // set locality
        pm.currentLocality = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address).text.toString()

        // pincode
        pm.currentPincode = root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode).text.toString()
        // The college city is saved for both segments, even though its picker sits beside the
        // other institute fields.
        pm.collegeCity = root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString()

        if (pm.segment == "student") {
            // The same "Passout" to 6 mapping as in startCreditService. Because this runs first, a
            // non-numeric year label throws here before any request is sent.
            pm.collegeYear = (if (root.findViewById<TypefaceTextView>(R.id.actual_college_year).text.toString().contains("P"))
                6
            else Integer.parseInt(root.findViewById<TypefaceTextView>(R.id.actual_college_year).text.toString()))
            pm.courseType = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).text.toString()
        } else {
            // Salaried values are saved only for a non-student segment, so the student values
            // stored earlier stay in pm unchanged.
            pm.company = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).text.toString()
            pm.companyJoiningDate = root.findViewById<TypefaceTextView>(R.id.actual_joining).text.toString()
            pm.companySalery = root.findViewById<TypefaceTextInputEditText>(R.id.salary_text).text.toString()
        }
    }

    // Validates the form: clears the field errors, checks every input, marks the bad ones
    // in red, scrolls to the first one and shakes them.
    private fun areInputsValid(): Boolean {
        // One shake animation is loaded and started on every failing view.
        val anim = AnimationUtils.loadAnimation(activity, R.anim.shake)
        // Clears the error messages from earlier passes so corrected fields stop showing them. Red
        // text and hint colours set by earlier passes are not reset here.
        root.findViewById<TextInputLayout>(R.id.textInputLayout_city).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_locality_address).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_fullName).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_house_block_address).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_college_name).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_degree).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_course).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_addressPinCode).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_email).error = null

        // Most checks set valid to false and carry on, so every bad field is marked in one pass.
        // Only the last check returns early.
        var valid = true
        scroll = false

        // The segment is checked only outside registration, where setSegmentLayout shows the
        // segment picker.
        if (activity is VerificationActivity) {
            if (
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text.toString()
                    .contains("segment") ||
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text.toString()
                    .isEmpty()
            ) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                    .setTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_user_segment))
                }
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                    .startAnimation(anim)
                valid = false
            }
        }

        // A date of birth label that still contains "Date" counts as not chosen.
        if (root.findViewById<TypefaceTextView>(R.id.actual_dob).text.toString().contains(
                "Date"
            )
        ) {
            root.findViewById<TypefaceTextView>(R.id.actual_dob).setTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_dob))
            }
            root.findViewById<TypefaceTextView>(R.id.actual_dob).startAnimation(anim)
            valid = false
        }

        // "Select current address type", the address prompt, is the option that contains "Select".
        if (root.findViewById<TypefaceTextView>(R.id.actual_home_address).text.toString()
                .contains(
                    "Select"
                )
        ) {
            root.findViewById<TypefaceTextView>(R.id.actual_home_address)
                .setTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_home_address))
            }
            root.findViewById<TypefaceTextView>(R.id.actual_home_address).startAnimation(anim)
            valid = false
        }

        // Catches the "Select college city" prompt by its "college" word.
        if (root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString().contains(
                "college"
            )
        ) {
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).setTextColor(Color.RED)
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).setHintTextColor(Color.RED)

            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_collegeCity))
            }
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).startAnimation(anim)
            valid = false
        }

        // Needs at least 3 trimmed characters. "Goa" passes, and "Ab" fails.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity).text.toString().trim { it <= ' ' }.length < 3) {
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity))
            }
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_city)
            error.error = "City name must be greater than 3 characters"
            valid = false
        }
        // The locality uses the same 3-character minimum, measured after trimming.
        if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address).text.toString().trim { it <= ' ' }.length < 3) {
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(
                    root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address)
                )
            }
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_locality_address)
            error.error = "Locality must be greater than 3 characters"
            valid = false
        }
        // The full name also needs at least 3 trimmed characters.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim { it <= ' ' }.length < 3) {
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName))
            }
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_fullName)
            error.error = "Name must be greater than 3 characters"
            valid = false
        }

        // The trimmed email is checked by Utils.isEmailValid. The same trimmed text is what
        // saveDataLocal and the payload use.
        if (!Utils.isEmailValid(root.findViewById<TypefaceTextInputEditText>(R.id.actual_email).text.toString().trim { it <= ' ' })) {
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_email)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextInputEditText>(R.id.actual_email))
            }
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_email)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_email)
            error.error = "Pleases enter valid email"
            valid = false
        }

        // The house or block address needs at least 5 trimmed characters. "12 B" fails, and "12 B
        // Road" passes.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address).text.toString().trim { it <= ' ' }.length < 5) {
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(
                    root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address)
                )
            }
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_house_block_address)
            error.error = "Address must be greater than 3 characters"
            valid = false
        }


        // The college name is checked for both segments because the institute fields are checked
        // regardless of segment.
        if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString().trim { it <= ' ' }.length < MIN_INPUT_LENGTH) {
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name))
            }
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name)
                .startAnimation(anim)

            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_college_name)
            error.error = "College name must be greater than 10 characters"
            valid = false
        }


        // The degree needs at least 2 trimmed characters, so "BA" passes.
        if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).text.toString().trim { it <= ' ' }.length < 2) {
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree))
            }
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_degree)
            error.error = "Degree must be greater than 3 characters"
            valid = false
        }

        // Only "student" gets the course and year checks. Every other segment value gets the
        // salary, company and joining checks.
        if (pm.segment.equals("student")) {
            if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).text.toString().trim { it <= ' ' }.length < 2) {
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course)
                    .setHintTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course))
                }
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).startAnimation(anim)
                val error =
                    root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_course)
                error.error = "Course name must be greater than 1 character"
                valid = false
            }

            // Only an empty year label fails here. Any year chosen from the popup passes.
            if (root.findViewById<TypefaceTextView>(R.id.actual_college_year).text.toString().trim { it <= ' ' }.isEmpty()) {
                root.findViewById<TypefaceTextView>(R.id.actual_college_year)
                    .setHintTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_college_year))
                }
                root.findViewById<TypefaceTextView>(R.id.actual_college_year).startAnimation(anim)
                valid = false
            }


        } else {

            // Salaried fields show a snackbar instead of a TextInputLayout error. The salary needs
            // at least 2 trimmed characters.
            if (root.findViewById<TypefaceTextInputEditText>(R.id.salary_text).text.toString().trim { it <= ' ' }.length < 2) {
                root.findViewById<TypefaceTextInputEditText>(R.id.salary_text)
                    .setHintTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceTextInputEditText>(R.id.salary_text))
                }
                root.findViewById<TypefaceTextInputEditText>(R.id.salary_text)
                    .startAnimation(anim)

                Utils.snackPeak(mActivity, "Please enter salary")
                valid = false
            }
            if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).text.toString().trim { it <= ' ' }.length < 2) {
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name)
                    .setHintTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(
                        root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name)
                    )
                }
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name)
                    .startAnimation(anim)

                Utils.snackPeak(mActivity, "Please enter company name")
                valid = false
            }
            // As with the date of birth, a joining label that still contains "Date" counts as not
            // chosen.
            if (root.findViewById<TypefaceTextView>(R.id.actual_joining).text.toString().trim { it <= ' ' }.contains(
                    "Date"
                )
            ) {
                root.findViewById<TypefaceTextView>(R.id.actual_joining)
                    .setHintTextColor(Color.RED)
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_joining))
                }
                root.findViewById<TypefaceTextView>(R.id.actual_joining).startAnimation(anim)

                Utils.snackPeak(mActivity, "Please enter date of joining")
                valid = false
            }
        }


        // Needs at least 6 trimmed characters. "110001" passes, and longer text is not rejected
        // here.
        if (root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode).text.toString().trim { it <= ' ' }.length < 6) {
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode)
                .setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode))
            }
            root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode)
                .startAnimation(anim)
            val error =
                root.findViewById<TextInputLayout>(R.id.textInputLayout_addressPinCode)
            error.error = "Pin code must be 6 digits"
            valid = false
        }



        // Rejects empty text or text containing "city". This is the last check, so returning false
        // at once skips no later check.
        if (root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString().contains(
                "city"
            ) ||
            Utils.isEmpty(root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString())
        ) {
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).setHintTextColor(Color.RED)
            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_collegeCity))
            }
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).startAnimation(anim)
            return false
        }



        return valid
    }

    /**
     * Injection has to run here, before onCreateView reads pm and the clients.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent!!.inject(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated before anything else, because every helper called below looks up views through
        // root.
        root = inflater.inflate(R.layout.fragment_more_about_you, container, false)
        // activity!! throws if the fragment is not attached at view creation.
        mActivity = activity!!
        salariedSegment = root.findViewById(R.id.salariedLayout) as LinearLayout
        studentSegment = root.findViewById(R.id.studentSegment) as LinearLayout
        if (activity is RegistrationActivity) {
            App.allAnalytics!!.visitedScreen("Registration Screen")
        } else {
            // Outside registration, opening the form marks the verify step as not complete.
            pm.isVerifyStepComplete = false
            App.allAnalytics!!.visitedScreen("Credit Form Screen")
        }
        // Opening the form clears the wet sign upload flag in every host.
        pm.wetSignDocUploaded = false
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        // Chooses which next button is visible and wires the registration one. It needs root to be
        // set already.
        setNextButton()
        try {
            // The request is asynchronous, and the fields are filled later from its callbacks. The
            // try only catches errors thrown while the request is being set up.
            getCreditScoreUserProfile()
        } catch (e: Exception) {
            Timber.e("UserCreditFragment", "Referrer not set", e)
            e.printStackTrace()
        }

        // setFieldsWithSegment calls setupSpinners again for both known segments, which replaces
        // this adapter with a fresh one.
        setupSpinners()


        setReferralLayout()
        // Runs before setFieldsWithSegment, but the two touch different layouts, so their order
        // does not matter here.
        setSegmentLayout()
        // Uses the pm.segment saved from earlier sessions, because the profile reply has usually
        // not arrived yet.
        setFieldsWithSegment()


        root.findViewById<ImageView>(R.id.back_arrow_fragment).setOnClickListener { activity!!.onBackPressed() }


        // The non-registration button. The registration button is wired in setNextButton.
        root.findViewById<TypefaceButton>(R.id.next_button).setOnClickListener { goToNext() }

        root.findViewById<TypefaceTextView>(R.id.open_calendar_joining).setOnClickListener { openCalendarSalary() }
        root.findViewById<TypefaceTextView>(R.id.open_calendar).setOnClickListener { openCalendar() }
        root.findViewById<LinearLayout>(R.id.college_city_layout).setOnClickListener { selectCollegeCity() }
        root.findViewById<LinearLayout>(R.id.college_year_layout).setOnClickListener { selectCollegeYearType() }
        root.findViewById<LinearLayout>(R.id.home_address_layout).setOnClickListener { selectAddressType() }
        root.findViewById<LinearLayout>(R.id.user_segment_layout).setOnClickListener { selectUserSegment() }


        return root
    }

    /**
     * Loads the saved college list, a JSON array of strings in pm.allCollege, as autocomplete
     * suggestions for the college name.
     */
    private fun setupSpinners() {
        try {
            val collegeSpinner = pm.allCollege
            val gson = Gson()
            // Gson returns null for a null string. toTypedArray then throws, and the empty catch
            // leaves the field with no suggestions.
            val collegeSpinnerArray = gson.fromJson<List<String>>(collegeSpinner, object : TypeToken<ArrayList<String>>() {

            }.type)
            val adapter = ArrayAdapter(mActivity, android.R.layout.simple_dropdown_item_1line, collegeSpinnerArray.toTypedArray())
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).setAdapter(adapter)
            // Suggestions appear after the first typed character.
            root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).threshold = 1
        } catch (e: Exception) {
        }

    }

    /**
     * Shows a loading toast, fetches the profile, and fills the form from the reply or from pm on
     * failure.
     */
    private fun getCreditScoreUserProfile() {
        Toast.makeText(activity, "Loading details...", Toast.LENGTH_SHORT).show()
        mProductClient.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileResponse>() {
                    override fun onNext(userModel: ProfileResponse) {
                        try {
                            Timber.d("UserCreditFragment", "Get user profile onNext")
                            // Exceptions here are not sent to onError; the cached values are
                            // filled in instead.
                            populateUserDetails(userModel)
                        } catch (e: Exception) {
                            Timber.tag("UserCreditFragment").e(e, "Populating Data Exception")
                            fillWithCache()
                        }

                    }

                    // Picks the toast text from the connectivity state, then falls back to the
                    // saved values. If the fragment is detached, activity!! throws and the whole
                    // block is skipped silently.
                    override fun onError(e: Throwable) {
                        try {
                            Timber.e("UserCreditFragment", "ERROR: " + e.message)
                            if (Utils.isConnectingToInternet(activity!!)) {
                                Toast.makeText(activity, "Uh-oh! Please refresh to load details", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(activity, "No Internet Connection! Please connect and refresh", Toast.LENGTH_SHORT).show()
                            }
                            fillWithCache()
                        } catch (ignored: Exception) {
                        }

                    }


                    override fun onComplete() {
                        Timber.d("UserCreditFragment", "Get user profile onComplete")
                    }
                })
    }

    // Fills the credit form views with values read from the saved preferences.
    private fun fillWithCache(){
        try {
            var collegename = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name)
            var degreetype = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree)
            var address = root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address)
            var locality = root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address)
            var pincode = root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode)
            var fullname = root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName)
            var email = root.findViewById<TypefaceTextInputEditText>(R.id.actual_email)
            var actual_addressCity = root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity)

            collegename.setText(pm.collegeName)
            degreetype.setText(pm.collegeDegree)
            address.setText(pm.currentLocationAddress)
            locality.setText(pm.currentLocality)
            pincode.setText(pm.currentPincode)
            fullname.setText(pm.userName)
            email.setText(pm.email)
            actual_addressCity.setText(pm.currentAddressCity)

            var dob = root.findViewById<TypefaceTextView>(R.id.actual_dob)
            // The saved date of birth goes through Utils.getFormattedDate with 0 before it is
            // shown.
            dob.text = Utils.getFormattedDate(pm.userDob, 0)

            // Segment values other than "salaried" and "student" leave the segment label as
            // inflated.
            if (pm.segment.equals("salaried")) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text = user_segments[1]
            } else if (pm.segment.equals("student")) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text = user_segments[0]
            }


            // Older saved values also map: "Home" goes to "Home with family", and "College" to
            // "Hostel/PG". Anything else shows the prompt, which validation rejects.
            when (pm.addressType) {
                "Home with family" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                }
                "Rented with family" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[2]
                }
                "Rented with friends" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[3]
                }
                "Hostel/PG", "College" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[4]
                }
                "Home" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                }
                else -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[0]
                }
            }

            // An unknown or empty saved city shows the prompt, so the user must choose one before
            // the form passes.
            when (pm.collegeCity) {
                "Delhi NCR" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[1]
                }
                "Other" -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[2]
                }
                else -> {
                    root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[0]
                }
            }

            // The year is shown as a number. A saved 6 shows "6" rather than "Passout", and since
            // "6" has no "P" it is parsed back as 6 when saving.
            if (pm.segment.equals("student")){
                root.findViewById<TypefaceTextView>(R.id.actual_college_year).text = pm.collegeYear.toString()
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).setText(pm.courseType)
            }else{
                root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).setText(pm.company)
                root.findViewById<TypefaceTextInputEditText>(R.id.salary_text).setText(pm.companySalery)
                root.findViewById<TypefaceTextView>(R.id.actual_joining).text = pm.companyJoiningDate
            }

        }catch (e: Exception){
            e.printStackTrace()
        }


        }

    // Stores the existing user's profile in the preferences and fills the form views with it.
    private fun populateUserDetails(userModel: ProfileResponse){
        // The !! chain makes these fields required. A missing one throws a NullPointerException,
        // which reaches the catch in onNext and switches to fillWithCache. pm values written
        // before the throw stay saved.
        val user_response = userModel.user
        Timber.d("UserCreditFragment","Populating existing user details")
            pm.isProfileEditable = user_response!!.user_data!!.view_tags!!.editable!!
            pm.isEsignEnable = user_response.user_data!!.view_tags!!.esign!!
            pm.isWetSignEnable = user_response.user_data.view_tags!!.wet_sign!!
            pm.userApprovalStatus = user_response.user_data.user_profile_status!!
            pm.marvinApprovalStatus = user_response.user_data.user_marvin_approval_status!!
            pm.userId = user_response.user_data.user_id!!
            // Set before the checks below, so they use the server's segment, not the one saved
            // earlier.
            pm.segment = user_response.user_data.user_segment
            pm.restoreId = user_response.user_data.view_tags.restore_id!!
            pm.wetSignRequest = user_response.user_data.view_tags.wet_sign_request!!
            pm.cardApproveLimit = user_response.approved_limits!!.card_approve_limit
            pm.loanApproveLimit = user_response.approved_limits!!.loan_approve_limit
            pm.userName = user_response.user_data.first_name!!
            pm.email = user_response.user_data.email!!

            // For salaried users the company name is required, while the salary and joining date
            // are copied only when present.
            if (pm.segment == "salaried") {
                pm.company = user_response.company_details!!.company_name!!
                if (user_response.company_details!!.take_home_salary != null) {
                    pm.companySalery = user_response.company_details.take_home_salary!!
                }
                if (user_response.company_details.date_of_joining != null)
                    pm.companyJoiningDate = user_response.company_details.date_of_joining
            }
            when {
                // Segments other than the two known ones leave the label unchanged.
                pm.segment == "salaried" -> root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text=user_segments[1]
                pm.segment == "student" -> root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text=user_segments[0]
            }

            // Uses the fragment's view rather than root. An exception here is only logged, so
            // fillWithCache is not used, and the fields set before it stay.
            try{
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).setText(user_response.institute_details!!.college_name)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).setText(user_response.institute_details.degree)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address).setText(user_response.address_data!!.building)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address).setText(user_response.address_data!!.locality)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).setText(user_response.institute_details.stream)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).setText(user_response.user_data.first_name)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_email).setText(user_response.user_data.email)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity).setText(user_response.address_data.city)
                // The pincode is shown through toString, so a numeric pincode appears as its
                // digits.
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode).setText(user_response.address_data.pincode.toString())
                view!!.findViewById<TypefaceTextView>(R.id.actual_dob).text = Utils.getFormattedDate(user_response.user_data.date_of_birth!!,0)
                pm.isAmbassador = user_response.is_ambassador!!
                pm.referraL_CODE = user_response.user_data.referral_code!!
                if (pm.segment == "student"){
                    // Years 1 to 5 show as their digit and 6 shows as "Passout". Any other value
                    // leaves both the label and pm.collegeYear unchanged.
                    when(user_response.institute_details.current_year){
                        1,2,3,4,5 -> {
                            view!!.findViewById<TypefaceTextView>(R.id.actual_college_year).text = user_response.institute_details.current_year.toString()
                            pm.collegeYear = user_response.institute_details.current_year!!
                        }
                        6 -> {
                            view!!.findViewById<TypefaceTextView>(R.id.actual_college_year).text = "Passout"
                            pm.collegeYear = 6
                        }
                    }
                    if (user_response.institute_details.stream != null)
                        pm.courseType = user_response.institute_details.stream
                }
                // This runs after the year and course are set from the response, so the stored
                // preference values, updated from the response above, are what stay on screen.
                if(pm.segment == "student"){
                    // With a current_year of 6, the "Passout" written above is replaced here by
                    // "6".
                    view!!.findViewById<TypefaceTextView>(R.id.actual_college_year).text = pm.collegeYear.toString()
                    view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_course)
                        .setText(pm.courseType)
                } else{
                    view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name)
                        .setText(pm.company)
                    view!!.findViewById<TypefaceTextInputEditText>(R.id.salary_text)
                        .setText(pm.companySalery)
                    view!!.findViewById<TypefaceTextView>(R.id.actual_joining).text = pm.companyJoiningDate
                }

                // Uses the same label mapping as fillWithCache, but reads the address type from
                // the reply rather than from pm.
                when (user_response.address_data.address_type) {
                    "College" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[4]
                    "Home with family" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                    "Rented with family" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[2]
                    "Home" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                    "Rented with friends" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[3]
                    "Hostel/PG" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[4]
                    else -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[0]
                }

                // The college city comes from the saved preference, because the reply is not read
                // for it.
                when(pm.collegeCity){
                    "Delhi NCR" -> view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[1]
                    "Other" -> view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[2]
                    else -> {view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[0]
                    }
                }
                // Runs only after every field above has been filled without an exception.
                matchData(userModel)
            } catch(e:Exception) {
                Timber.tag("UserCreditFragment").e(e, "Populating Data Exception")
            }
        }

    /**
     * Compares the saved form values with the server profile and logs one apiMismatch analytics
     * event if any differ. Nothing is logged when no date of birth is saved, when every compared
     * value matches, or when a null in the reply throws.
     */
    private fun matchData(user: ProfileResponse) {
        try {
            if (!Utils.isEmpty(pm.userDob)) {
                // The checks are nested, so the first difference skips the rest. A matching name
                // and date of birth with a different pincode still reaches the event below.
                if (pm.userName == user.user!!.user_data!!.first_name && pm.userDob == Utils.getFormattedDate(user.user!!.user_data!!.date_of_birth!!, 0)) {
                    if (pm.collegeName == user.user!!.institute_details!!.college_name &&
                            pm.collegeDegree == user.user!!.institute_details!!.degree && pm.courseType == user.user!!.institute_details!!.stream) {
                        if (pm.currentLocationAddress == user.user!!.address_data!!.building && pm.addressType == user.user!!.address_data!!.address_type &&
                                pm.currentAddressCity == user.user!!.address_data!!.city && pm.currentLocality == user.user!!.address_data!!.locality &&
                                pm.currentPincode == user.user!!.address_data!!.pincode.toString()) {
                            // Returning here is the only way to skip the mismatch event once a
                            // date of birth is saved.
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

    /**
     * Shows the registration button layout when the host is RegistrationActivity and the plain one
     * otherwise, then wires the registration button.
     */
    private fun setNextButton() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout).visibility = View.GONE
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout_reg).visibility = View.VISIBLE
        } else {
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout).visibility = View.VISIBLE
            root!!.findViewById<LinearLayout>(R.id.next_buttonLayout_reg).visibility = View.GONE
        }


        // Validates, hides the keyboard, stores three fields and sends the form.
        // startCreditService then runs saveDataLocal, which writes the same three values again.
        root!!.findViewById<TypefaceButton>(R.id.next_button_reg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!areInputsValid())
                    return
                else {
                    Utils.hideKeyboard(activity!!)

                    pm.collegeName = (root!!.findViewById<View>(R.id.actual_college_name) as TypefaceAutoCompleteText).text.toString()
                    pm.collegeDegree = (root!!.findViewById<View>(R.id.actual_degree) as TypefaceAutoCompleteText).text.toString()
                    pm.currentLocationAddress = (root!!.findViewById<View>(R.id.actual_house_block_address) as TypefaceTextInputEditText).text.toString()

                    startCreditService()
                }
            }
        })

    }

    /**
     * Dismisses only if showing, so repeated calls from onNext and onComplete do nothing. Any
     * exception from the dialog is swallowed.
     */
    fun hideProgressDialog() {
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            //ignore
        }

    }

    /**
     * Passes the shared dialog and the loading text to UIUtils.rcProgressDialog, with false as its
     * last argument.
     */
    fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading), false)
    }

    // Scrolls the main scroll view down to the bottom edge of the given view
    private fun scrollToView(view: View?) {
        // post delays the scroll until queued layout work has run. view!! throws if null is
        // passed.
        root!!.findViewById<ScrollView>(R.id.mainScrollView).post {
            root!!.findViewById<ScrollView>(R.id.mainScrollView).scrollTo(0, view!!.bottom)
        }
    }

    /**
     * Hides the referral field during registration. Otherwise it fills the field from the
     * utm_campaign value parsed out of the saved referrer.
     */
    private fun setReferralLayout() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.referral_layout).visibility = View.GONE
        } else {
            root!!.findViewById<LinearLayout>(R.id.referral_layout).visibility = View.VISIBLE

            val referrerMap = Utils.getReferrerMap(pm.referrer)
            // When the map is null or has no utm_campaign key, the referral field keeps whatever
            // text it already has.
            if (referrerMap != null && referrerMap.containsKey("utm_campaign")) {
                (root!!.findViewById<View>(R.id.referral_text) as TypefaceAutoCompleteText).setText(referrerMap["utm_campaign"].toString().trim({ it <= ' ' }))
            }
        }
    }

    /**
     * Shows the section for the saved segment and reloads the autocomplete lists. A segment other
     * than "student" or "salaried" leaves both sections as inflated.
     */
    fun setFieldsWithSegment() {
        if (pm.segment == "student") {
            salariedSegment.visibility = View.GONE
            studentSegment.visibility = View.VISIBLE
            setupSpinners()
        } else if (pm.segment == "salaried") {
            salariedSegment.visibility = View.VISIBLE
            studentSegment.visibility = View.GONE
            // Company suggestions are loaded only for the salaried segment. College suggestions
            // are loaded for both segments.
            setCompanySpinners()
            setupSpinners()
        }

    }

    /**
     * Every exception, a NullPointerException included, is swallowed by the catch below, so
     * callers never see one.
     */
    @Throws(NullPointerException::class)
    private fun setCompanySpinners() {
        try {

            // Parsed the same way as the college list. A null or malformed company JSON leaves the
            // company field with no suggestions.
            var companyJson: String? = pm.allCompany
            var companyList = Gson().fromJson<ArrayList<String>>(companyJson, object : TypeToken<ArrayList<String>>() {

            }.type)
            val allCompanyArray = companyList.toTypedArray()


            val clgAdapter = ArrayAdapter(mActivity,
                    android.R.layout.simple_dropdown_item_1line, allCompanyArray)
            root!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).setAdapter(clgAdapter)
            root!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).threshold = 1

        } catch (e: Exception) {

        }
    }

    /**
     * The segment picker is shown only outside registration, matching the segment check in
     * areInputsValid.
     */
    private fun setSegmentLayout() {
        if (activity is RegistrationActivity) {
            root!!.findViewById<LinearLayout>(R.id.user_segment_layout).visibility = View.GONE
        } else {
            root!!.findViewById<LinearLayout>(R.id.user_segment_layout).visibility = View.VISIBLE
        }

    }

    /**
     * Asks the server to switch the segment on a new thread. Only a "success" reply updates
     * pm.segment and swaps the visible section.
     */
    private fun setSegment(segment: String){
        val params = HashMap<String, String>()
        params["segment"] = segment
        showProgressDialog()
        userClient.resetSegment(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<GenericResponse>() {
            override fun onNext(s: GenericResponse) {
                hideProgressDialog()
                try {
                    // The dialog is already hidden above, so this second hide does nothing.
                    if (s.result == "success") {
                        hideProgressDialog()
                        pm.segment = segment
                        setFieldsWithSegment()

                    } else {
                        // Shows the server message, or an empty snackbar when the message is null.
                        // pm.segment keeps its old value.
                        Utils.snackPeak(mActivity, s.message ?: "")

                    }

                } catch (e: Exception) {
                    // Reports a new exception with a fixed message. The caught exception e is not
                    // attached to it.
                    Crashlytics.logException(Exception("Set Segment on error"))
                }

            }

            // A failed request shows a generic snackbar. The segment label keeps the value picked
            // in selectUserSegment.
            override fun onError(throwable: Throwable) {
                hideProgressDialog()
                Utils.snackPeak(mActivity, "Something went wrong!")

            }

            override fun onComplete() {

            }
        })
    }






}
