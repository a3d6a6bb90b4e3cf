package com.alvatia.OnBoarding

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

import com.alvatia.App
import com.alvatia.OnBoarding.adapter.ScenePagerAdapter
import com.alvatia.OnBoarding.adapter.SceneTransformer
import com.alvatia.R
import com.alvatia.SignUp.fragments.PhoneNoValidation.SignInActivity
import com.alvatia.client.ProductClient
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.TypefaceButton

import javax.inject.Inject

/**
 * The intro slides a new user sees first (app state 0): three scenes in a pager, then the sign-in
 * screen.
 */
class OnBoardingActivity : AppCompatActivity() {

    @Inject
    lateinit var messageUtils: ChatMessageUtils

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        App.appComponent!!.inject(this)

        val sceneTransformer = SceneTransformer()
        pager = findViewById(R.id.onBoarding_pager)
        pager.adapter = ScenePagerAdapter(supportFragmentManager, sceneTransformer)
        pager.setPageTransformer(false, sceneTransformer)
        // All three scenes stay created, so every one of them keeps receiving scene changes.
        pager.offscreenPageLimit = 2

        findViewById<TypefaceButton>(R.id.onBoarding_getStarted).setOnClickListener { openSignIn() }
    }

    override fun onBackPressed() {
        // Back walks through the scenes before leaving the screen.
        if (pager.currentItem > 0) {
            pager.currentItem = pager.currentItem - 1
        } else {
            super.onBackPressed()
        }
    }

    private fun openSignIn() {
        startActivity(Intent(this, SignInActivity::class.java))
        finish()
    }
}
