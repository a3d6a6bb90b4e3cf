package com.alvatia.Verification.fragments

import android.support.v4.app.Fragment
import android.view.View
import com.alvatia.R
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class UserCreditFragment : Fragment() {

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Must be assigned before saveDataLocal runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: View

    // Copies the values typed into the form fields into the preferences manager.
    private fun saveDataLocal() {
        // The same trimmed full-name field is stored as both user name and full name. Only name
        // and email drop leading and trailing characters up to the space; the other fields are
        // stored exactly as shown.
        pm.setUserName(root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim { it <= ' ' })
        pm.setFullname(root.findViewById<TypefaceTextInputEditText>(R.id.actual_fullName).text.toString().trim { it <= ' ' })
        pm.setEmail(root.findViewById<TypefaceTextInputEditText>(R.id.actual_email).text.toString().trim { it <= ' ' })

        pm.setUserDob(root.findViewById<TypefaceTextView>(R.id.actual_dob).text.toString())

        pm.setCollegeName(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString())
        pm.setCollegeDegree(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_degree).text.toString())

        // house/block number
        pm.setCurrentLocationAddress(root.findViewById<TypefaceTextInputEditText>(R.id.actual_house_block_address).text.toString())

        // location type
        pm.setAddressType(root.findViewById<TypefaceTextView>(R.id.actual_home_address).text.toString())

        // city
        pm.setCurrentAddressCity(root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressCity).text.toString())

        // set locality
        pm.setCurrentLocality(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_locality_address).text.toString())

        // pincode
        pm.setCurrentPincode(root.findViewById<TypefaceTextInputEditText>(R.id.actual_addressPinCode).text.toString())
        pm.setCollegeCity(root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString())

        // Only the "student" segment stores college year and course. Any other segment stores
        // company, joining date and salary instead.
        if (pm.getSegment() == "student") {
            // Any year text containing "P" is stored as 6. Otherwise the text must be a plain
            // integer, because Integer.parseInt throws NumberFormatException on empty or
            // non-numeric text.
            pm.setCollegeYear(if (root.findViewById<TypefaceTextView>(R.id.actual_college_year).text.toString().contains("P"))
                6
            else Integer.parseInt(root.findViewById<TypefaceTextView>(R.id.actual_college_year).text.toString()))
            pm.setCourseType(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_course).text.toString())
        } else {
            pm.setCompany(root.findViewById<TypefaceAutoCompleteText>(R.id.actual_company_name).text.toString())
            pm.setCompanyJoiningDate(root.findViewById<TypefaceTextView>(R.id.actual_joining).text.toString())
            pm.setCompanySalery(root.findViewById<TypefaceTextInputEditText>(R.id.salary_text).text.toString())
        }
    }

}
