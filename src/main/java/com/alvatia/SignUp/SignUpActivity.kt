/*
 * Hosts the sign-up flow: on first creation it places EnterNumberFragment in the fragment
 * container, and it tracks whether it is paused so back presses behave differently. Its companion
 * holds one lazily created SignUpRequestPojo shared across the process, so presenters can fill
 * sign-up fields across steps without passing the object around, and it outlives any single
 * activity instance.
 */
package com.alvatia.SignUp

import android.annotation.TargetApi
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.alvatia.R
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberFragment
import com.alvatia.SignUp.fragments.SignUpRequestPojo
import com.alvatia.util.Utils
import timber.log.Timber

class SignUpActivity: AppCompatActivity() {



    private lateinit var enterNumberFragment: EnterNumberFragment

    val activity: com.alvatia.SignUp.SignUpActivity = this

    private var isPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d(TAG, "onCreate")
        setContentView(R.layout.activity_sign_up)

        enterNumberFragment = EnterNumberFragment()
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment, enterNumberFragment).commit()
        }
    }


    override fun onBackPressed() {
        // While paused, back closes the activity instead of popping the fragment back stack.
        if (isPause) {
            finish()
        } else {
            // With nothing on the back stack the default handling closes the activity; otherwise
            // only the top fragment is removed.
            if (supportFragmentManager.backStackEntryCount == 0)
                super.onBackPressed()
            else
                supportFragmentManager.popBackStack()
        }
    }

    /**
     * The runtime check below limits the window calls to API 21 and up; the annotation only quiets
     * the lint warning.
     */
    @TargetApi(21)
    override fun onResume() {
        super.onResume()
        isPause = false
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window = activity.getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.grey_10))
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    companion object {
        private val TAG = SignUpActivity::class.java.simpleName

        private var pojo: SignUpRequestPojo? = null

        val signUpRequestPojo: SignUpRequestPojo
            get() {
                if (pojo == null) {
                    pojo = SignUpRequestPojo()
                }
                return pojo!!
            }
    }
}
