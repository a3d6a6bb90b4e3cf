/*
 * Provides a DimensionUtil built with its no-argument constructor and the FirebaseRemoteConfig
 * default instance, each shared under @Singleton.
 */
package com.alvatia.dagger.module

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.alvatia.util.DimensionUtil

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GenericModule {


    @Provides
    @Singleton
    internal fun getDimensionUtil(): DimensionUtil {
        return DimensionUtil()
    }

    @Provides
    @Singleton
    internal fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }



}
