package com.alvatia.Verification.fragments

import android.support.v4.app.Fragment
import android.view.View
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject
import timber.log.Timber

class UserCreditFragment: Fragment(){

    @Inject
    lateinit var pm: PreferencesManager

    lateinit var root:View

    /**
     * Index 0 is a prompt, and the when in populateUserDetails relies on these positions.
     */
    private val address_options: Array<String> = arrayOf("Select current address type", "Home with family", "Rented with family",
    "Rented with friends", "Hostel/PG")

    private val college_city: Array<String> = arrayOf("Select college city", "Delhi NCR","Other")

    /**
     * The label order matters: index 0 is shown for "student" and index 1 for "salaried".
     */
    private val user_segments:Array<String> = arrayOf("Student","Salaried")


    // Stores the existing user's profile in the preferences and fills the form views with it.
    private fun populateUserDetails(userModel: ProfileResponse){
        val user_response = userModel.user
        Timber.d("UserCreditFragment","Populating existing user details")
            // Every !! up to the try block throws out of this method on a null field, because
            // these lines are outside the catch.
            pm.profileEditable = user_response!!.user_data!!.view_tags!!.editable!!
            pm.esignEnable = user_response.user_data!!.view_tags!!.esign!!
            pm.wetSignEnable = user_response.user_data.view_tags!!.wet_sign!!
            pm.userApprovalStatus = user_response.user_data.user_profile_status!!
            pm.marvinApprovalStatus = user_response.user_data.user_marvin_approval_status!!
            pm.userId = user_response.user_data.user_id!!
            pm.segment = user_response.user_data.user_segment
            pm.restoreId = user_response.user_data.view_tags.restore_id!!
            pm.wetSignRequest = user_response.user_data.view_tags.wet_sign_request!!
            pm.cardApproveLimit = user_response.approved_limits!!.card_approve_limit
            pm.loanApproveLimit = user_response.approved_limits!!.loan_approve_limit
            pm.userName = user_response.user_data.first_name!!
            pm.email = user_response.user_data.email!!

            // The segment is compared in lower case; any other value leaves the stored company
            // fields unchanged.
            if (pm.segment == "salaried") {
                pm.company = user_response.company_details!!.company_name!!
                // Salary and joining date are only overwritten when present, so a null keeps the
                // previously stored value.
                if (user_response.company_details!!.take_home_salary != null) {
                    pm.companySalery = user_response.company_details.take_home_salary!!
                }
                if (user_response.company_details.date_of_joining != null)
                    pm.companyJoiningDate = user_response.company_details.date_of_joining
            }
            when {
                // This uses root rather than view; an unknown segment leaves the label unchanged.
                pm.segment == "salaried" -> root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text=user_segments[1]
                pm.segment == "student" -> root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text=user_segments[0]
            }

            // Any failure from here on is logged and the rest is skipped, including matchData;
            // views already filled keep their new text.
            try{
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).setText(user_response.institute_details!!.college_name)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).setText(user_response.institute_details.degree)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address).setText(user_response.address_data!!.building)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address).setText(user_response.address_data!!.locality)
                view!!.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).setText(user_response.institute_details.stream)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).setText(user_response.user_data.first_name)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_email).setText(user_response.user_data.email)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity).setText(user_response.address_data.city)
                view!!.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode).setText(user_response.address_data.pincode.toString())
                view!!.findViewById<TypefaceTextView>(R.id.actual_dob).text = Utils.getFormattedDate(user_response.user_data.date_of_birth!!,0)
                pm.ambassador = user_response.is_ambassador!!
                pm.referraL_CODE = user_response.user_data.referral_code!!
                if (pm.segment == "student"){
                    // Years 1 to 5 show as numbers and 6 as "Passout"; any other value leaves the
                    // label unchanged.
                    when(user_response.institute_details.current_year){
                        1,2,3,4,5 -> view!!.findViewById<TypefaceTextView>(R.id.actual_college_year).text = user_response.institute_details.current_year.toString()
                        6 -> view!!.findViewById<TypefaceTextView>(R.id.actual_college_year).text = "Passout"
                    }
                }
                // This runs after the year and course are set from the response, so the stored
                // preference values are what stay on screen.
                if(pm.segment == "student"){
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

                // Server address types map to option labels: "Home" and "Home with family" both
                // show index 1, "College" and "Hostel/PG" both show index 4, and any other value
                // shows the placeholder at index 0.
                when (user_response.address_data.address_type) {
                    "College" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[4]
                    "Home with family" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                    "Rented with family" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[2]
                    "Home" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[1]
                    "Rented with friends" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[3]
                    "Hostel/PG" -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[4]
                    else -> view!!.findViewById<TypefaceTextView>(R.id.actual_home_address).text = address_options[0]
                }

                // The college city comes from preferences, not from the response.
                when(pm.collegeCity){
                    "Delhi NCR" -> view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[1]
                    "Other" -> view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[2]
                    else -> {view!!.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text = college_city[0]
                    }
                }
                // Only reached when every step above succeeded.
                matchData(userModel)
            } catch(e:Exception) {
                Timber.e("UserCreditFragment","Populating Data Exception",e)
            }
        }
}
