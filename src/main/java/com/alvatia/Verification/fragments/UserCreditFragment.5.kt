package com.alvatia.Verification.fragments

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvatia.App
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class UserCreditFragment : Fragment() {

    lateinit var mProgressDialog: Dialog
    lateinit var root: View
    lateinit var mActivity: Activity
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var mProductClient: ProductClient
    private lateinit var salariedSegment: LinearLayout
    lateinit var studentSegment: LinearLayout

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onCreateView, which reads pm and mProductClient; the lateinit
        // properties would throw if read earlier.
        App.appComponent!!.inject(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_more_about_you, container, false)
        // Throws if the fragment is not attached to an activity.
        mActivity = activity!!
        salariedSegment = root.findViewById(R.id.salariedLayout) as LinearLayout
        studentSegment = root.findViewById(R.id.studentSegment) as LinearLayout
        // The same form serves both registration and the standalone credit form; only the latter
        // clears verifyStepComplete.
        if (activity is RegistrationActivity) {
            App.allAnalytics!!.visitedScreen("Registration Screen")
        } else {
            pm.verifyStepComplete = false
            App.allAnalytics!!.visitedScreen("Credit Form Screen")
        }
        // Reset on every view creation, whichever screen hosts the form.
        pm.wetSignDocUploaded = false
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        setNextButton()
        // Only failures raised while starting the request land here; network errors arrive later
        // in onError.
        try {
            getCreditScoreUserProfile()
        } catch (e: Exception) {
            Timber.e("UserCreditFragment", "Referrer not set", e)
            e.printStackTrace()
        }

        setupSpinners()


        setReferralLayout()
        setSegmentLayout()
        setFieldsWithSegment()


        root.findViewById<ImageView>(R.id.back_arrow_fragment).setOnClickListener { activity!!.onBackPressed() }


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
     * Fills college-name suggestions from the JSON list in preferences; if it is missing or
     * unparsable, the exception is swallowed and the field has no suggestions.
     */
    private fun setupSpinners() {
        try {
            val collegeSpinner = pm.allCollege
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson yields
            // strings rather than raw maps.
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
     * Fetches the profile off the main thread and fills the form on the main thread; on failure it
     * falls back to cached values.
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
                            // Exceptions here are dropped rather than sent to onError, so the
                            // cache fallback does not run.
                            populateUserDetails(userModel)
                        } catch (ignored: Exception) {
                        }

                    }

                    override fun onError(e: Throwable) {
                        try {
                            Timber.e("UserCreditFragment", "ERROR: " + e.message)
                            // The message depends on connectivity, but the cache is used either
                            // way; if the fragment is detached, nothing is shown.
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

}
