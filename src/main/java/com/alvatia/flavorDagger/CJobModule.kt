/*
 * Builds the single JobManager for background work. A custom logger sends queue messages to Timber
 * under one tag. The configuration bounds the consumer pool and injects dependencies into jobs as
 * they are loaded. A framework scheduler is attached only when Play Services is available and the
 * API level is above KITKAT_WATCH.
 */
package com.alvatia.flavorDagger

import android.content.Context
import android.os.Build

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.log.CustomLogger
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alvatia.App
import com.alvatia.queue.RCImageUploadJob
import com.alvatia.services.MyGcmJobService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import timber.log.Timber

@Module
class CJobModule {
    @Provides
    @Singleton
    internal fun provideJobManager(context: Context): JobManager {

        // Debug is always reported as enabled, so d() messages are formatted and logged, while v()
        // is empty and drops verbose output.
        val customLogger = object : CustomLogger {
            private val TAG = "JOBS"
            override fun isDebugEnabled(): Boolean {
                return true
            }

            override fun d(text: String, vararg args: Any) {
                // The text is used as a java.lang.String format pattern filled from args before it
                // reaches Timber.
                Timber.tag(TAG).d(java.lang.String.format(text, *args))
            }

            override fun e(t: Throwable, text: String, vararg args: Any) {
                Timber.tag(TAG).e(t, java.lang.String.format(text, *args))
            }

            override fun e(text: String, vararg args: Any) {
                Timber.tag(TAG).e(java.lang.String.format(text, *args))

            }

            override fun v(text: String, vararg args: Any) {

            }

        }

        // The pool runs one to three consumers, loadFactor 3 lets another start once pending jobs
        // per consumer exceed three (seven jobs on two consumers, for example), and idle consumers
        // are kept for 300 seconds.
        val configurationBuilder = Configuration.Builder(context)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(300)
                .injector {
                    job ->
                    // Image upload jobs get their dependencies from the app component
                    if (job is RCImageUploadJob) {
                        // Jobs of any other type are left untouched, and appComponent must already
                        // be set when such a job is loaded, or the !! throws.
                        App.appComponent!!.inject(job)
                    }
                }

        // When either check fails no scheduler is configured, so pending jobs are run only by the
        // in-process consumers.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            configurationBuilder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(context,
                    MyGcmJobService::class.java), false)
        }
        val config = configurationBuilder.build()
        return JobManager(config)
    }
}
