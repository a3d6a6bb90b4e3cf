/*
 * Supplies the app's injected JobManager to the job queue library's framework scheduler service.
 */
package com.alvatia.services

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService
import com.alvatia.App

import javax.inject.Inject

class MyGcmJobService : FrameworkJobSchedulerService() {

    init {
        // If appComponent is null, jobManager stays uninitialized and getJobManager throws.
        App.appComponent?.inject(this)
    }

    @Inject internal lateinit var jobManager: JobManager

    override fun getJobManager(): JobManager {
        return jobManager
    }
}
