/*
 * Callback pair that receives the parsed CourseModel or the throwable from a failed course
 * request.
 */
package com.alvatia.ApiCalls.CourseApi

interface GetCourseListener
{
    fun onSuccess(courseModel: CourseModel)
    fun onFail(throwable: Throwable)
}
