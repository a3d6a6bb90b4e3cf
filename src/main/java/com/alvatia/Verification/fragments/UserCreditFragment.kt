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

/**
 * This is the credit details form. Its host may be a VerificationActivity or a
 * RegistrationActivity, and the two lead to different steps after a successful upload.
 */
class UserCreditFragment : Fragment() {
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils

    lateinit var mActivity:Activity

    /**
     * Index 0 is prompt text, but the popup lists it like any other entry, so it can be picked and
     * written into the field.
     */
    private val address_options = arrayOf ("Select current address type", "Home with family",  "Rented with family", "Rented with friends", "Hostel/PG")
    private val user_segments = arrayOf("Student", "Salaried")
    private val college_year_options = arrayOf("1","2", "3","4","5", "Passout")
    private val college_city = arrayOf("Select college city", "Delhi NCR", "Other")
    lateinit var studentSegment: LinearLayout
    private var salariedSegment: LinearLayout? = null

    lateinit var root: View
    lateinit var date:String

    private var scroll = false

    lateinit var mProgressDialog: Dialog
    internal fun selectUserSegment() {
        // The !! assertions throw if this runs while the fragment is detached.
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, user_segments))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_user_segment)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                actual_address_type.text = user_segments[i]
                // Index 0 is taken as "Student" and any other index as salaried, so this depends
                // on the order of user_segments.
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



    internal fun selectAddressType() {
        val listPopupWindow = ListPopupWindow(context!!)
        listPopupWindow.setAdapter(ArrayAdapter(activity!!, R.layout.spinner_item, R.id.txt, address_options))
        listPopupWindow.anchorView = root.findViewById(R.id.actual_home_address)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.setOnItemClickListener { adapterView, view, i, l ->
            run {
                val actual_address_type = root.findViewById<TypefaceTextView>(R.id.actual_home_address)
                actual_address_type.text = address_options[i]


                listPopupWindow.dismiss()
            }
        }
        listPopupWindow.show()
    }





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


    internal fun openCalendar() {

        showDatePicker("DOB")
    }

    internal fun openCalendarSalary() {

        showDatePicker("SALARY")
    }

    // tag picks the field that receives the chosen date
    private fun showDatePicker(tag: String) {
        // The picker opens on today's date. DatePickerDialog gives a zero-based month, the same as
        // Calendar's, so c.set takes it unchanged.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DATE)

        val datePickerDialog = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
                    c.set(year, monthOfYear, dayOfMonth)
                    // "hh" is the 12-hour clock, and c keeps the current time of day because only
                    // the date was set. At 14:30 on 5 March 2000 this formats as "2000-03-05
                    // 02:30:00" before Utils.dateSubstring gets it.
                    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.getDefault())
                    // A tag other than "DOB" or "SALARY" leaves both fields untouched.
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


    internal fun goToNext() {
        // When validation fails, nothing is uploaded and the form stays as it is.
        if (!areInputsValid()) {
            return
        }

        startCreditService()
    }

    fun setProfileDataOnSuccess() {
        // Any exception is swallowed, including a ClassCastException when the host is not a
        // VerificationActivity. The preference writes before the cast stay saved, while the later
        // steps and the analytics event are skipped.
        try {
            Utils.hideKeyboard(activity!!)
            pm.moreAboutYouStatus = true
            pm.profileProgress = 8
            (activity as VerificationActivity).goToTabLayoutIndex(1)
            (activity as VerificationActivity).makeMoreAboutYouVerified()
            // The verification step is only raised to 2, never lowered from a later step.
            if (pm.verificationStep < 2) {
                pm.verificationStep = 2
            }

            App.allAnalytics!!.logEvent(AllAnalytics.CREDIT_FORM_NEXT)
        } catch (e: Exception) {
        }

    }

    private fun uploadData(map: MutableMap<String, Any>) {
        showProgressDialog()
        // This writes the stored location into the caller's map and replaces any earlier "GPS"
        // entry.
        map["GPS"] = LocationUtils.getInstance(mActivity).locationFromPref
        mProductClient.uploadGetCreditScore(map, Constants.USER_DATA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onNext(value: GenericResponse) {
                        Timber.d(TAG, "Data upload on Next")
                        hideProgressDialog()
                        // Only a RegistrationActivity host refreshes the profile and moves to
                        // home. Other hosts just see the dialog close.
                        if(activity is RegistrationActivity) {
                            ProfileApiCalls().getUserProfile(object : GetProfileListener {})
                            HomeUtils.openHome(mActivity)
                        }
                    }

                    // The dialog is hidden on every terminal path, so a failed upload does not
                    // leave it showing.
                    override fun onError(e: Throwable) {
                        Timber.e(TAG, "Data Upload Error", e)
                        hideProgressDialog()
                    }

                    override fun onComplete() {
                        Timber.d(TAG, "Data Upload Success")
                        hideProgressDialog()
                    }
                })
    }

    private val payloadMap = HashMap<String, Any>()

    companion object {
        private const val TAG = "UserCreditFragment"

        const val MIN_INPUT_LENGTH = 10
    }






}
