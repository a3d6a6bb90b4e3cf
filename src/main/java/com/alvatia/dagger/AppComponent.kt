/*
 * Declares eighteen inject overloads, one per receiving class. Each takes an instance that is
 * already constructed and returns nothing. Whatever an implementation supplies therefore has to
 * land in that instance's own members, so a class must call its inject before it touches any of
 * them.
 */
package com.alvatia.dagger

import com.alvatia.ApiCalls.CollegeApi.CollegeApiCalls
import com.alvatia.ApiCalls.CollegeApi.SegmentUtils
import com.alvatia.ApiCalls.CommonApi.CommonApiCalls
import com.alvatia.ApiCalls.CourseApi.CourseApiCalls
import com.alvatia.ApiCalls.OrderApi.OrderApiCalls
import com.alvatia.ApiCalls.ProfileApi.ProfileApiCalls
import com.alvatia.AppUpdate.AppUpdateActivity
import com.alvatia.AppUpdate.AppUpdateUtils
import com.alvatia.AppWiseUtis.AppWise
import com.alvatia.AppWiseUtis.Contacts.GetContactsIntentServices
import com.alvatia.AppWiseUtis.Location.LocationIntentServices
import com.alvatia.AppWiseUtis.UploadDataUtil
import com.alvatia.GetS3Url
import com.alvatia.Splash.SplashActivity
import com.alvatia.receivers.CampaignReceiver
import com.alvatia.util.AllAnalytics
import com.alvatia.util.EncryptionInterceptor
import com.alvatia.widgets.CustomErrorDialog

interface AppComponent {

    /**
     * The overload is chosen from the argument's static type at compile time, so a subclass passed
     * as its parent type gets only the parent's members filled.
     */
    fun inject(collegeApiCalls: CollegeApiCalls)
    fun inject(segmentUtils: SegmentUtils)
    fun inject(commonApiCalls: CommonApiCalls)
    fun inject(courseApiCalls: CourseApiCalls)
    fun inject(orderApiCalls: OrderApiCalls)
    fun inject(profileApiCalls: ProfileApiCalls)
    fun inject(appUpdateActivity: AppUpdateActivity)
    fun inject(appUpdateUtils: AppUpdateUtils)
    fun inject(appWise: AppWise)
    fun inject(getDataIntentServices: GetContactsIntentServices)
    fun inject(locationIntentServices: LocationIntentServices)
    fun inject(uploadDataUtil: UploadDataUtil)
    fun inject(getS3Url: GetS3Url)
    fun inject(sp: SplashActivity)
    fun inject(cmp: CampaignReceiver)
    fun inject(aa: AllAnalytics)
    fun inject(encryptionInterceptor: EncryptionInterceptor)
    fun inject(customErrorDialog: CustomErrorDialog)
}
