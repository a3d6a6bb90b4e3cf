package com.alvatia.flavorDagger

import com.alvatia.App
import com.alvatia.dagger.module.ApplicationModule

object ComponentFactory {
    fun create(context: App): FlavorComponent {

        // The cast throws ClassCastException unless the generated component implements
        // FlavorComponent.
        return DaggerMainComponentClient.builder()
                .applicationModule(ApplicationModule(context))
                .build() as FlavorComponent

    }
}
