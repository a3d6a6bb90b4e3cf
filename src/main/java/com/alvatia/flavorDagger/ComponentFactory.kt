/*
 * Builds the flavor's Dagger component, passing the App instance to ApplicationModule as its
 * context.
 */
package com.alvatia.flavorDagger

import com.alvatia.App
import com.alvatia.dagger.module.ApplicationModule

object ComponentFactory {
    fun create(context: App): FlavorComponent {

        return DaggerMainComponentClient.builder()
                .applicationModule(ApplicationModule(context))
                .build()

    }
}
