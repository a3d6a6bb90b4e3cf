/*
 * Runs once per process as the Android Application. On start it stores the application context and
 * the instance in companion statics, reads the device's ANDROID_ID, builds the dependency
 * component, and then sets up analytics, crash reporting, Facebook, Branch, Freshchat and Instabug
 * in a fixed order. The companion object is shared state that other classes read statically:
 * appComponent, appContext and a PreferencesManager created on first use. Freshchat setup also
 * registers a local broadcast receiver, which sends the user's restore id to the server each time
 * the SDK generates one.
 */
package com.alvatia

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.support.multidex.MultiDex
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatDelegate
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatUser
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.instabug.library.InstabugColorTheme
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.alvatia.flavorDagger.ComponentFactory
import com.alvatia.flavorDagger.FlavorComponent
import com.alvatia.model.GenericResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.CrashlyticsTree
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UploadAnything
import com.alvatia.util.UploadCreditScore
import com.alvatia.util.Utils
import io.branch.referral.Branch
import io.fabric.sdk.android.Fabric
import timber.log.Timber

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must come first: preferenceManager builds its PreferencesManager from appContext, and
        // initFabric reads it a few calls later, so a later assignment would throw
        // UninitializedPropertyAccessException.
        appContext = applicationContext
        mInstance = this
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        ANDROID_ID = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // Runs before the SDK setup so appComponent is non-null for classes that inject themselves
        // at construction, such as GetS3Url; it is open so a subclass can supply another
        // component.
        createComponent()
        allAnalytics = AllAnalytics(applicationContext)
        initSentry()
        initFabric()
        initFacebook()
        initBranch()
        Timber.plant(CrashlyticsTree())
        initFreshChat()
        initInstaBug()
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate so that classes in secondary dex files can load on platforms
        // without native multidex support.
        MultiDex.install(this);
    }

    fun initSentry() {
        applicationContext
    }

    fun initFabric() {
        Fabric.with(this, Crashlytics())
        try {
            // A userId of 0 or an empty email or name counts as no stored user, and that field is
            // not attached; any exception is printed so startup continues.
            if (preferenceManager.userId != 0) {
                Crashlytics.getInstance().core.setUserIdentifier(preferenceManager.userId.toString())
            }
            if (!Utils.isEmpty(preferenceManager.email)) {
                Crashlytics.getInstance().core.setUserEmail(preferenceManager.email)
            }
            if (!Utils.isEmpty(preferenceManager.fullname)) {
                Crashlytics.getInstance().core.setUserName(preferenceManager.fullname)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initFacebook() {
        FacebookSdk.sdkInitialize(mInstance)
        AppEventsLogger.activateApp(this)
    }

    fun initBranch() {
        Branch.getAutoInstance(this)
    }

    open fun createComponent() {
        appComponent = ComponentFactory.create(this)
    }



    // Uploads the Freshchat restore id once the SDK has generated it
    internal var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The restore id is read from the SDK user when the broadcast arrives and sent under
            // the key restore_id; both callbacks are empty, so success and failure are ignored.
            val freshchat: Freshchat = Freshchat.getInstance(applicationContext)
            val freshchatUser: FreshchatUser = freshchat.user
            val key: String = freshchatUser.getRestoreId()
            val map: MutableMap<String, Any> = HashMap()
            map.put("restore_id", key)
            UploadCreditScore().uploadAnything(
                object : UploadAnything {
                    override fun onSuccess(genericResponse: GenericResponse) {

                    }

                    override fun onFail(throwable: Throwable) {
                    }

                }, map, "App", context)

        }
    }

    private fun registerBroadcastReceiver() {
        // This action must match the one the Freshchat SDK broadcasts locally; registration
        // happens in initFreshChat, after the SDK is initialised.
        val intentFilter = IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated")
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }
    /**
     * Each read calls getInstance again, which returns the same process-wide manager, so
     * registration and removal reach the same object.
     */
    private val localBroadcastManager: LocalBroadcastManager
        get() {
            return LocalBroadcastManager.getInstance(applicationContext)
        }

    override fun onTerminate() {
        super.onTerminate()
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    fun initFreshChat() {
        val config = FreshchatConfig(
            "YOUR_FRESHCHAT_APP_ID",
            "YOUR_FRESHCHAT_APP_KEY"
        )
        config.setCameraCaptureEnabled(true)
        config.setGallerySelectionEnabled(true)
        val freshchat = Freshchat.getInstance(applicationContext)
        freshchat.init(config)
        registerBroadcastReceiver()
    }

    private fun initInstaBug(){
            // On API 26 and above none of the Instabug calls below run.
            if (Build.VERSION.SDK_INT < 26) {
                Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
                        .setInvocationEvents(InstabugInvocationEvent.SHAKE)
                        .build()
                Instabug.setColorTheme(InstabugColorTheme.InstabugColorThemeLight)
                // Reads App.appContext, which onCreate has already set.
                Instabug.setPrimaryColor(ContextCompat.getColor(App.appContext, R.color.primary))
                Instabug.setAttachmentTypesEnabled(true, true, true, true)
                Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
                BugReporting.setInvocationOptions(8)
                BugReporting.setShakingThreshold(1500)

            }
    }

    companion object {

        /**
         * Null until createComponent runs; only this class can assign it.
         */
        var appComponent: FlavorComponent? = null
            private set
        private var mInstance: App? = null
        lateinit var appContext: Context
            private set
        /**
         * Backing field for preferenceManager, left null until the first read.
         */
        internal var pm: PreferencesManager? = null

        var allAnalytics: AllAnalytics? = null
            private set

        var ANDROID_ID = ""
        val typefaces: MutableMap<String, Typeface> = HashMap()
        val DEFAULT_FONT = "fonts/ErupuRegular.otf"

        /**
         * Returns null until onCreate has run.
         */
        @Synchronized
        fun getInstance(): App? {
            return synchronized(App::class.java) {
                mInstance
            }
        }

        /**
         * Created from appContext on first access and reused afterwards.
         */
        val preferenceManager: PreferencesManager
            get() {
                if (pm == null) {
                    pm = PreferencesManager(appContext)
                }
                return pm as PreferencesManager
            }


        /**
         * Looks up the package info of this app's own package; if the lookup fails, packageInfo
         * stays null and the !! throws a NullPointerException.
         */
        val appVersion: String
            get() {
                var packageInfo: PackageInfo? = null
                try {
                    packageInfo = mInstance!!.getPackageManager().getPackageInfo(
                        mInstance!!.getPackageName(), 0
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                return packageInfo!!.versionName
            }
    }
    private val ruleFileLock = Any()
}
