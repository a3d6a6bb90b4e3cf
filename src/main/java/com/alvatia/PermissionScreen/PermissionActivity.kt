/*
 * Runs the onboarding screen that explains and requests the app's permissions. Each permission
 * row's click listener uses the shared cl flags and someoneIsClicked, so that only one row is
 * highlighted at a time; setColorInText draws the highlight and resetToOriginalState clears it.
 * The accept button calls checkPermissions, which either redirects at once when PermissionsManager
 * reports the permissions held or starts a request. The request's answer arrives in
 * onRequestPermissionsResult, which redirects on success or offers to ask again through
 * showMessageOKCancel.
 */
package com.alvatia.PermissionScreen

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alvatia.App
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.client.ProductClient
import com.alvatia.flavorDagger.FlavorComponent
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.comma
import com.alvatia.util.space
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

/**
 * Field injection fills pm, mProductClient and messageUtils in onCreate, so they must not be read
 * before that call.
 */
class PermissionActivity : AppCompatActivity() {
    @Inject
    lateinit var pm: PreferencesManager
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var messageUtils: ChatMessageUtils

    /**
     * One selection flag per row number; resetToOriginalState clears all eight together.
     */
    internal var cl1: Boolean = false
    internal var cl2: Boolean = false
    internal var cl3: Boolean = false
    internal var cl4: Boolean = false
    internal var cl5: Boolean = false
    internal var cl6: Boolean = false
    internal var cl7: Boolean = false
    internal var cl8: Boolean = false

    /**
     * True while some row is highlighted, so that a click on a different row first clears the old
     * highlight.
     */
    internal var someoneIsClicked: Boolean = false
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    private val PERMISSION_REQUEST_CODE = 200
    /**
     * Assigned in onCreate; reading it earlier throws, because it is lateinit.
     */
    lateinit var mActivity: Activity
    /**
     * Written by checkPermissions and read right after it by the accept button's listener.
     */
    private var isAllPermission: Boolean = false
    private var mProgressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)

        // The non-null assertion throws if App.appComponent is unset, and injection must finish
        // before the injected fields are used.
        var appComponent: FlavorComponent = App.appComponent!!
        appComponent.inject(this@PermissionActivity)
        mActivity = this@PermissionActivity
        FlavorsUtils.permissionsOnCreate()


        // The extras are optional; without them the greeting keeps its layout text and no login
        // analytics are sent.
        val extras = intent.extras
        if (extras != null) {
            // The greeting is set only for a non-empty UserName, built from R.string.hey and the
            // name via the space() and comma() helpers.
            if (!Utils.isEmpty(extras.getString("UserName", ""))) {
                val user_name_welcome = findViewById<View>(R.id.user_name_welcome) as TypefaceTextView
                user_name_welcome.text = getString(R.string.hey).space() + extras.getString("UserName", "").comma()
            }
            // Missing extras are passed as empty strings, because each getString has a "" default.
            App.allAnalytics!!.userLoggedIn(extras.getString("UserNumber", ""), extras.getString("UserName", ""), extras.getString("UserEmail", ""), extras.getString("UserReferrer", ""))
        }

        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // Rows 1 to 4 write into permission_whyText1. The text is set before the branch, even on
        // deselect. Example: with row 2 selected, tapping row 1 finds cl1 false and
        // someoneIsClicked true. resetToOriginalState clears row 2, then cl1 is set and row 1 is
        // highlighted. Tapping row 1 again takes the else branch, which clears the flags and
        // resets.
        findViewById<RelativeLayout>(R.id.permission_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText1)
                tv.text = getString(R.string.to_know_who_you_are)
                if (cl1 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl1 = true
                    setColorInText(1)

                } else {

                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl1 = false
                    resetToOriginalState()
                }
            }
        })

        findViewById<RelativeLayout>(R.id.permission_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText1)
                tv.text = getString(R.string.camera_permission_text)
                if (cl2 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl2 = true

                    setColorInText(2)

                } else {

                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl2 = false
                    resetToOriginalState()
                }
            }
        })


        findViewById<RelativeLayout>(R.id.permission_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText1)
                tv.text = getString(R.string.storage_permission_text)
                if (cl3 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl3 = true
                    setColorInText(3)

                } else {

                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl3 = false
                    resetToOriginalState()
                }
            }
        })


        findViewById<RelativeLayout>(R.id.permission_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText1)
                tv.text = getString(R.string.microphone_permission_text)
                if (cl4 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl4 = true
                    setColorInText(4)

                } else {
                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl4 = false

                    resetToOriginalState()
                }
            }
        })

        // Rows 5 and 8 write into permission_whyText2. Their ids are 5 or more, so setColorInText
        // shows permission_explanation_2 for them.
        findViewById<RelativeLayout>(R.id.permission_5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText2)
                tv.text = getString(R.string.contact_permission_text)
                if (cl5 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl5 = true
                    setColorInText(5)

                } else {

                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl5 = false

                    resetToOriginalState()
                }
            }
        })

        findViewById<RelativeLayout>(R.id.permission_8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv = findViewById<TypefaceTextView>(R.id.permission_whyText2)
                tv.text = getString(R.string.location_permission_text)
                if (cl8 == false) {
                    if (someoneIsClicked == true) {
                        resetToOriginalState()
                    }
                    someoneIsClicked = true
                    cl8 = true
                    setColorInText(8)

                } else {

                    if (someoneIsClicked == true) {
                        someoneIsClicked = false
                    }
                    cl8 = false
                    resetToOriginalState()
                }
            }
        })

        // The redirect happens here only when permissions were already held. Otherwise
        // checkPermissions has started a request, and the redirect waits for
        // onRequestPermissionsResult.
        findViewById<TypefaceButton>(R.id.permission_acceptAndContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkPermissions()
                if (isAllPermission) {
                    redirectScreen()
                }
            }
        })
    }

    fun redirectScreen() {
        pm.setProfileProgress(4)
        FlavorsUtils.redirectScreen(this)
    }

    /**
     * Example: setColorInText(3) shows explanation_1 and hides explanation_2, because 3 < 5. It
     * fades icons 1, 2 and 4 to 8 and shows arrow_3. setColorInText(8) shows explanation_2
     * instead.
     */
    private fun setColorInText(selectedRedPermId: Int) {
        if (selectedRedPermId < 5) {
            val explanation = findViewById<LinearLayout>(R.id.permission_explanation_2)
            explanation.visibility = View.GONE
            val explanation1 = findViewById<LinearLayout>(R.id.permission_explanation_1)
            explanation1.visibility = View.VISIBLE
        } else {
            val explanation = findViewById<LinearLayout>(R.id.permission_explanation_1)
            explanation.visibility = View.GONE
            val explanation1 = findViewById<LinearLayout>(R.id.permission_explanation_2)
            explanation1.visibility = View.VISIBLE
        }

        // The alpha goes from 1.0 to 0.3 over 600 ms after a 100 ms delay. fillAfter keeps the
        // icons dimmed after the animation ends, until resetToOriginalState plays the reverse.
        val anim = AlphaAnimation(1.0f, 0.3f)
        anim.duration = 600
        anim.startOffset = 100
        anim.fillAfter = true

        // Fade out every permission icon except the selected one
        for (i in 1..8) {
            if (i != selectedRedPermId) {
                // The views are found by name at run time, so the layout must define
                // permission_image_1 to permission_image_8 and an arrow_N for the selected id.
                val yourImage = findViewById<ImageView>(resources.getIdentifier("permission_image_" + i, "id", packageName))
                yourImage.startAnimation(anim)
            }
        }
        val selectedArrow = findViewById<View>(resources.getIdentifier("arrow_" + selectedRedPermId, "id", packageName)) as ImageView
        selectedArrow.visibility = View.VISIBLE
    }

    /**
     * Clears every highlight. It runs both before a new row is selected and when the selected row
     * is tapped again.
     */
    private fun resetToOriginalState() {
        val explanation = findViewById<LinearLayout>(R.id.permission_explanation_1)
        explanation.visibility = View.GONE
        val explanation1 = findViewById<LinearLayout>(R.id.permission_explanation_2)
        explanation1.visibility = View.GONE

        // The chained assignment leaves all eight flags false. It does not change
        // someoneIsClicked; the click listeners manage that flag.
        cl8 = false
        cl7 = cl8
        cl6 = cl7
        cl5 = cl6
        cl4 = cl5
        cl3 = cl4
        cl2 = cl3
        cl1 = cl2

        // The reverse of the dim animation, with the same timing, so dimmed icons return to full
        // opacity.
        val anim = AlphaAnimation(0.3f, 1.0f)
        anim.duration = 600
        anim.startOffset = 100
        anim.fillAfter = true

            // Every icon is restored and every arrow hidden, whichever row was selected.
            for (i in 1..8) {
                val yourImage = findViewById<ImageView>(resources.getIdentifier("permission_image_" + i, "id", packageName))
                yourImage.startAnimation(anim)

                val selectedArrow = findViewById<View>(resources.getIdentifier("arrow_" + i, "id", packageName)) as ImageView
                selectedArrow.visibility = View.GONE
        }
    }


    override fun onResume() {
        super.onResume()
        // Window.statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.grey_5)
        }
    }

    /**
     * Initialization through Utils.initializeAppwise runs here only when the permissions are
     * already held. After a granted request, onRequestPermissionsResult runs it instead.
     */
    fun checkPermissions() {
        if (!PermissionsManager.havePermissions(mActivity)) {
            PermissionsManager.requestPermission(mActivity)
            isAllPermission = false

        } else {
            Utils.initializeAppwise(mActivity)
            isAllPermission = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty grantResults array is ignored; Android delivers one when the request is
            // interrupted.
            PERMISSION_REQUEST_CODE -> if (grantResults.size > 0) {
                // Success is decided by asking PermissionsManager again, not by reading
                // grantResults.
                val contactSMSAccepted = PermissionsManager.havePermissions(mActivity)
                // On success the screen shows a snackbar, initializes the app and redirects, the
                // same path the accept button takes when nothing had to be requested.
                if (contactSMSAccepted) {
                    Utils.snackPeak(mActivity, getString(R.string.permission_granted))
                    Utils.initializeAppwise(mActivity)
                    redirectScreen()
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.permission_denied))

                    // The retry dialog appears only on API 23 and above. OK issues the request
                    // again, so this callback can run once more.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val message = getString(R.string.permission_message)
                        showMessageOKCancel(message, DialogInterface.OnClickListener { dialog, which ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PermissionsManager.requestPermission(mActivity)
                            }
                        })
                        return
                    }
                }
            }
        }
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog and leaves the user on this
     * screen.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show()
    }
}
