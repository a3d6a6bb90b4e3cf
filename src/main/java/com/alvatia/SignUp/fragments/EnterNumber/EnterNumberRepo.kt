/*
 * Checks a referral code against the server: validateReferral sends it to UserClient under the key
 * referred_by, runs the request on an IO thread and delivers the result on the main thread to the
 * stored listener.
 */
package com.alvatia.SignUp.fragments.EnterNumber

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import javax.inject.Inject

class EnterNumberRepo : ReferralInteractor
{
    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var userClient: UserClient

    // The observer reads this field when the reply arrives, so a later call replaces the listener
    // that earlier pending requests report to.
    lateinit var referralValidationListener: ReferralValidationListener


    init {
        init()
    }


    fun init() {
        val appComponent = App.appComponent
        appComponent!!.inject(this)
    }


    override fun validateReferral(mobile : String, listener: ReferralValidationListener)
    {
        referralValidationListener = listener
        val map : MutableMap<String, Any> = HashMap()
        map.put("referred_by", mobile)

        userClient.referrelValidation(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<ReferralResponse>() {
                override fun onNext(referralResponse: ReferralResponse) {
                    referralValidationListener.onSuccess(referralResponse)
                }

                // Every failure is reported with the same fixed message, so the cause is not
                // passed on.
                override fun onError(e: Throwable) {
                    referralValidationListener.onFail("Something Went Wrong!")
                }

                override fun onComplete() {

                }
            })
    }
}
