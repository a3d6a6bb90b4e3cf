package com.alvatia.Verification.fragments

import android.support.v4.app.Fragment
import android.view.View
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class UserCreditFragment : Fragment(){
    private val user_segments = arrayOf("Student", "Salaried")
    /**
     * Index 0 of each of these arrays is a prompt. The when branches below depend on these
     * positions, so reordering entries changes what is shown.
     */
    private val address_options = arrayOf("Select current address type", "Home with family", "Rented with family", "Rented with friends", "Hostel/PG")
    private val year = arrayOf("Select year", "First year", "Second year", "Third year", "Fourth year", "Fifth year")
    private val college_city = arrayOf("Select college city", "Delhi NCR", "Other")
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var root: View

    // Fills the credit form views with values read from the saved preferences.
    private fun fillWithCache(){
        // Any exception, such as a view id missing from the inflated layout or root or pm not yet
        // set, stops filling at that point. Views filled before it keep their text, later ones
        // stay blank, and the error is only printed.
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
            dob.text = Utils.getFormattedDate(pm.userDob, 0)

            // The comparison is case-sensitive, so only the lowercase stored values "salaried" and
            // "student" set the label.
            if (pm.segment.equals("salaried")) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text = user_segments[1]
            } else if (pm.segment.equals("student")) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text = user_segments[0]
            }


            // Older stored values "Home" and "College" show as "Home with family" and "Hostel/PG".
            // Any unmatched value shows the index 0 prompt.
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

            if (pm.segment.equals("student")){
                // Shows the raw stored year, not a label from the year array.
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
}
