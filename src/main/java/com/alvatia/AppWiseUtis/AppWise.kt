package com.alvatia.AppWiseUtis

import android.content.Context
import android.content.Intent

import com.alvatia.App
import com.alvatia.AppWiseUtis.AppConfig.AppConfigResponse
import com.alvatia.AppWiseUtis.Contacts.GetContactsIntentServices
import com.alvatia.AppWiseUtis.Location.LocationIntentServices
import com.alvatia.AppWiseUtis.Sms.SmsIntentServices
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import com.alvatia.AppWiseUtis.AppConfig.AppWise as AppWiseConfig

/**
 * Starts the upload of the device data (contacts, SMS, location and device details). The app
 * config's "app_wise" part says whether the upload runs and which kinds of data it sends; its
 * switch is kept in pm.isAppWiseEnable and decides alone when the config cannot be read.
 */
class AppWise(context: Context) {

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    private val mContext: Context = context.applicationContext

    init {
        App.appComponent!!.inject(this)
    }

    fun initialize() {
        mProductClient.appConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<AppConfigResponse>() {
                    override fun onNext(response: AppConfigResponse) {
                        val appWise: AppWiseConfig? = response.config?.appWise
                        // The versions AppUpdateUtils sends to the update screen on the next start.
                        response.config?.let {
                            pm.setMinSupportVersion(it.minimum_stable_version)
                            pm.updateVerions = it.force_update_version ?: ""
                            // The relations the reference form offers and how many references
                            // the contact screen asks for.
                            pm.contactRelations = it.contact_relation
                            pm.contactReferenceCount = it.contactRefCount
                            // The card fee and the reload fee (per cent) the card screens charge.
                            pm.cardFee = it.cardProcessingFee
                            pm.cardReloadFeeAmt = it.cardReloadFee
                        }
                        if (response.result == "success" && appWise != null) {
                            pm.isAppWiseEnable = appWise.enable
                            startUpload(appWise)
                        } else {
                            startUpload(null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "App config not read")
                        startUpload(null)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Without a config every kind of data is sent, as long as the stored switch is on. Each
     * service checks its own permission and skips its upload without it.
     */
    private fun startUpload(appWise: AppWiseConfig?) {
        if (!pm.isAppWiseEnable) {
            return
        }
        if (appWise == null || appWise.contacts) {
            mContext.startService(Intent(mContext, GetContactsIntentServices::class.java))
        }
        if (appWise == null || appWise.sms) {
            mContext.startService(Intent(mContext, SmsIntentServices::class.java))
        }
        if (appWise == null || appWise.location) {
            mContext.startService(Intent(mContext, LocationIntentServices::class.java))
        }
        UploadDataUtil(mContext).uploadDeviceData()
    }
}
