/*
 * Declares the Dagger root component, a @Singleton graph built from six modules whose generated
 * implementation fulfils every inject method inherited from FlavorComponent.
 */
package com.alvatia.flavorDagger

import com.alvatia.dagger.module.ApplicationModule
import com.alvatia.dagger.module.GenericModule
import com.alvatia.dagger.module.NetworkModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component( modules = arrayOf(ApplicationModule::class, NetworkModule::class,
        CNetworkModule::class, CJobModule::class,GenericModule::class,CDataHolderModule::class))
interface MainComponentClient: FlavorComponent
