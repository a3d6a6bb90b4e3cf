package com.alvatia.ApiCalls.CollegeApi

/**
 * onSuccess comes after the name list is saved; onFail gets stream errors and failures while
 * reading the list.
 */
interface GetAllCollegeListener {

    fun onSuccess(collegeModel: CollegeModel)

    fun onFail(throwable: Throwable)
}
