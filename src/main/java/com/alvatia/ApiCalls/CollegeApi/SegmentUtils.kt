/*
 * Refreshes the saved lists to match the user's segment, always the colleges and also the
 * companies unless the segment is exactly "student".
 */
package com.alvatia.ApiCalls.CollegeApi

import com.alvatia.App
import com.alvatia.util.PreferencesManager
import javax.inject.Inject

class SegmentUtils {
    @Inject
    lateinit var pm: PreferencesManager

    fun fetchSegmentData() {
        init()

        // The comparison is case-sensitive, so a value such as "Student" takes the else branch.
        if (pm.segment.equals("student")) {
            CollegeApiCalls().getAllCollege()
        } else {
            CollegeApiCalls().getAllCollege()
            CollegeApiCalls().getAllCompanyList()
        }
    }


    fun init() {
        App.appComponent!!.inject(this)
    }
}
