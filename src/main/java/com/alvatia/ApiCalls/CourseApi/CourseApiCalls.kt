/*
 * Holds an injected ProductClient and a companion slot for a course listener, and init must run
 * before the client is used.
 */
package com.alvatia.ApiCalls.CourseApi

import com.alvatia.App
import com.alvatia.client.ProductClient
import javax.inject.Inject

class CourseApiCalls
{

    @Inject
    lateinit var mProductClient: ProductClient



    companion object {


        private var getCourseListener: GetCourseListener? = null

    }


    fun init() {
        App.appComponent!!.inject(this)
    }

}
