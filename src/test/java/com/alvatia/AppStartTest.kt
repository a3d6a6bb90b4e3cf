package com.alvatia

import com.alvatia.OnBoarding.OnBoardingActivity
import com.alvatia.Splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The start: the launcher opens SplashActivity, which sends a first-run user to the intro. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class AppStartTest {

    @Test
    fun firstRunUserLandsOnOnBoarding() {
        val splash = Screens.launch()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        var screen = Screens.next()
        while (screen != null && screen !is OnBoardingActivity) screen = Screens.next()
        assertEquals(OnBoardingActivity::class.java, screen?.javaClass)
    }
}
