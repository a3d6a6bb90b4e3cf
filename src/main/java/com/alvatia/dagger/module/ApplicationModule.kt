/*
 * Hands out the one App given to the constructor as both Application and Context, and derives the
 * location service from it, each marked @Singleton.
 */
package com.alvatia.dagger.module

import android.app.Application
import android.content.Context
import android.location.LocationManager

import com.alvatia.App

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module

class ApplicationModule(private val app: App) {

    private val TAG = "ApplicationModule"

    @Provides
    @Singleton
    internal fun provideApplication(): Application {
        return app
    }

    @Provides
    @Singleton
    internal fun provideContext(): Context{ return app;}

    @Provides
    @Singleton
    internal
    fun provideLocationManager(): LocationManager {
        // A null from getSystemService would fail this cast with an exception.
        return app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
