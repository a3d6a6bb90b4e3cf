package com.alvatia.Verification.fragments

import android.app.Activity
import android.graphics.Color
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.view.View
import android.view.animation.AnimationUtils
import com.alvatia.R
import com.alvatia.Verification.VerificationActivity
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView
import javax.inject.Inject

class UserCreditFragment : Fragment() {

    @Inject
    lateinit var pm: PreferencesManager
    lateinit var root: View
    lateinit var mActivity: Activity
    private var scroll = false

    // Validates the form: clears the field errors, checks every input, marks the bad ones
    // in red, scrolls to the first one and shakes them.
    private fun areInputsValid(): Boolean {
        // All failing fields share this one animation instance.
        val anim = AnimationUtils.loadAnimation(activity, R.anim.shake)
        // Old messages are cleared first, so a field fixed since the last run drops its error; any
        // field that still fails sets its message again below.
        root.findViewById<TextInputLayout>(R.id.textInputLayout_city).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_locality_address).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_fullName).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_house_block_address).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_college_name).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_degree).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_actual_course).error = null
        root.findViewById<TextInputLayout>(R.id.textInputLayout_addressPinCode).error = null

        // Every check below runs, even after one has failed, so the user sees all bad fields
        // marked in one pass instead of fixing them one at a time.
        var valid = true

        // The segment field is checked only when the host is VerificationActivity; under any other
        // host its text is ignored.
        if (activity is VerificationActivity) {
            // Text still containing "segment", or an empty value, counts as no segment chosen.
            if (
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text.toString()
                    .contains("segment") ||
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment).text.toString()
                    .isEmpty()
            ) {
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                    .setTextColor(Color.RED)
                // The first failing check sets this flag, and later checks skip the scroll, so
                // check order decides which field is brought into view.
                if (!scroll) {
                    scroll = true
                    scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_user_segment))
                }
                root.findViewById<TypefaceTextView>(R.id.actual_user_segment)
                    .startAnimation(anim)
                valid = false
            }
        }

        // A date label still containing "Date" counts as no date picked.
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

        // A home address still reading with "Select" counts as not chosen.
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

        // The college city is checked twice: here for text containing "college", and again at the
        // end for "city" or an empty value.
        if (root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).text.toString().contains(
                "college"
            )
        ) {
            // Both the text and the hint are turned red, so the mark shows whether or not the
            // field has text.
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).setTextColor(Color.RED)
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).setHintTextColor(Color.RED)

            if (!scroll) {
                scroll = true
                scrollToView(root.findViewById<TypefaceTextView>(R.id.actual_collegeCity))
            }
            root.findViewById<TypefaceTextView>(R.id.actual_collegeCity).startAnimation(anim)
            valid = false
        }

        // Spaces and control characters (anything at or below ' ') are trimmed before counting, so
        // whitespace-only input has length 0. A city passes at 3 or more characters; "  ab " trims
        // to "ab" (2) and fails.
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

        // The house or block address needs at least 5 characters after trimming.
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


        // The college name needs at least 10 characters after trimming.
        if (root.findViewById<TypefaceAutoCompleteText>(R.id.actual_college_name).text.toString().trim { it <= ' ' }.length < 10) {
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


        // The degree passes at 2 or more characters after trimming.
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

        // The "student" segment checks course and college year; any other segment value checks
        // salary, company and joining date instead.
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

            // The college year is checked only for being blank, not for its content.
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

            // Fields in this branch report failures through a snackbar rather than a
            // TextInputLayout error.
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
            // A joining label still containing "Date" counts as no joining date picked.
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


        // Only the trimmed length is checked; the pin code passes at 6 or more characters.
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



        // This is the last check, so all earlier fields have already been marked before it can
        // return early.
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
            // Returning false here gives the same result as setting valid to false, because no
            // checks follow.
            return false
        }



        return valid
    }

}
