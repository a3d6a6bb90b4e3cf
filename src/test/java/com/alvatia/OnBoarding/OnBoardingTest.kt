package com.alvatia.OnBoarding

import android.support.v4.view.ViewPager
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.fragments.PhoneNoValidation.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The intro slides a first-run user sees. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class OnBoardingTest {

    private fun intro(): OnBoardingActivity {
        Screens.launch()
        return Journeys.next(OnBoardingActivity::class.java)
    }

    @Test
    fun threeScenesThenGetStartedOpensSignIn() {
        val intro = intro()
        val pager = intro.findViewById<ViewPager>(R.id.onBoarding_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf("SceneOneFragment", "SceneTwoFragment", "SceneThreeFragment"),
                intro.supportFragmentManager.fragments.map { it.javaClass.simpleName })
        pager.setCurrentItem(2, false)
        Journeys.tap(intro, R.id.onBoarding_getStarted)
        Journeys.next(SignInActivity::class.java)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun backWalksTheScenesBeforeLeaving() {
        val intro = intro()
        val pager = intro.findViewById<ViewPager>(R.id.onBoarding_pager)
        pager.setCurrentItem(2, false)
        intro.onBackPressed()
        assertEquals(1, pager.currentItem)
        intro.onBackPressed()
        intro.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertTrue(intro.isFinishing)
    }
}
