/*
 * Provides a shared activity base that checks Play Services and connectivity at creation, reports
 * start and stop to Google Analytics, and wires up a custom toolbar. In onCreate the Play Services
 * check gates the connectivity check, which then picks either onInternetComing or onInternetError,
 * and subclasses override those hooks. A subclass must set a layout holding the toolbar views and
 * then call initActionbar before using the title, subtitle or styling methods, since those
 * dereference the fields it fills.
 */
package com.alvatia.ui.activities

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.analytics.GoogleAnalytics
import com.alvatia.R
import com.alvatia.interfaces.IsInternetComing
import com.alvatia.util.Utils
import timber.log.Timber

/**
 * Serves as a base activity for our application, other activities should extend this, if they need initActionbar();
 */
open class BaseActivity : AppCompatActivity(), IsInternetComing
{
    private  var tv_title: TextView? = null
    private  var logo: TextView? = null
    // Stays unset until initActionbar runs, and reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var refresh: TextView
    lateinit var camera : ImageView
    private var content_frame: LinearLayout? = null
    private var page_close: TextView? = null
    private var subTitle : TextView? = null
    private var editProfile : ImageView? = null
    private var chatIcons : LinearLayout? = null
    private var attach : ImageView?= null

    private var back_arrow: TextView? = null
    private var mToolbar: Toolbar?= null

    companion object
    {
        // Uses the non-deprecated color lookup on API 23 (M) and above, and falls back to
        // Resources.getColor below that.
        fun getColor(context : Context, id : Int): Int
        {
            val version = Build.VERSION.SDK_INT
            return if (version >= Build.VERSION_CODES.M) {
                ContextCompat.getColor(context, id)
            } else
            {
                @Suppress("DEPRECATION")
                context.resources.getColor(id)
            }
        }
    }

    // Returns true only when both the connectivity check and the Play Services check pass.
    fun isInternetComing(): Boolean {
        if (Utils.isConnectingToInternet(this) && Utils.checkPlayServices(this)) {
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // If Play Services is unavailable, neither hook is called, so a subclass gets no
        // connectivity callback at all.
        if(Utils.checkPlayServices(this)){
            if (Utils.isConnectingToInternet(this))
                onInternetComing()
            else
                onInternetError()
        }
    }

    override fun onInternetComing() {
        Timber.d("Internet", "coming")
    }

    override fun onStart()
    {
        super.onStart()
        //GA
        GoogleAnalytics.getInstance(this).reportActivityStart(this)

    }

    override fun onStop()
    {
        // Reports the stop before super.onStop, the reverse of onStart, which reports after
        // super.onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
        super.onStop()
    }

    /**
     * Init actionbar Default setting
     */
    fun initActionbar() {

        // The content view must already be set. If a view is missing, the nullable casts yield
        // null and the following !! throws, while the non-null casts throw directly.
        mToolbar = findViewById(R.id.action_bar) as Toolbar?
        mToolbar!!.setBackgroundColor(getColor(this,R.color.new_primary_2))

        tv_title = findViewById(R.id.actionbar_title) as TextView?
        tv_title!!.setTextColor(getColor(this,R.color.white))

        subTitle = findViewById(R.id.actionbar_subtitle) as TextView?
        subTitle!!.setTextColor(getColor(this,R.color.white))

        back_arrow = findViewById(R.id.back_arrow) as TextView?
        logo = findViewById(R.id.logo) as TextView?
        refresh = findViewById(R.id.refresh_icon) as TextView
        page_close = findViewById(R.id.page_close) as TextView?
        content_frame = findViewById(R.id.content_frame) as LinearLayout?
        editProfile = findViewById(R.id.edit_icon) as  ImageView
        chatIcons = findViewById(R.id.chat_layout) as LinearLayout
        camera = findViewById(R.id.camera_icon) as ImageView
        attach = findViewById(R.id.attachment_icon) as ImageView



        setSupportActionBar(mToolbar)
        // This onBackPressed call dispatches virtually, so a subclass override runs.
        back_arrow!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v : View) {
                try
                {
                    onBackPressed()
                }
                catch(e : Exception){
                    Timber.d("nav up",e.toString())
                }
            }
        })

        page_close!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v : View) {
                try
                {
                  // Calls AppCompatActivity's onBackPressed directly, which skips any override in
                  // a BaseActivity subclass, unlike the back arrow.
                  super@BaseActivity.onBackPressed()
                }
                catch(e : Exception){
                    Timber.d("nav up",e.toString())
                }
            }
        })
    }

    /**
     * Hides the back arrow, shows the close button and switches the toolbar to grey colors
     */
    @TargetApi(23)
    fun justDisableBackArrowShowLogo()
    {
        // Throws NullPointerException unless initActionbar ran first.
        back_arrow!!.visibility = View.GONE
        page_close!!.visibility = View.VISIBLE
        mToolbar!!.setBackgroundColor(getColor(this,R.color.grey_20))
        tv_title!!.setTextColor(getColor(this,R.color.grey_90))
        subTitle!!.setTextColor(getColor(this,R.color.grey_50))
    }

    // Takes a String, so it overloads rather than overrides Activity.setTitle, and it only writes
    // the toolbar's title view.
    fun setTitle(title: String)
    {
        tv_title!!.text = title
    }

    fun setSubTitle(title: String) {
        // Makes the subtitle visible on every call, so setting its text also reveals it.
        subTitle!!.visibility = View.VISIBLE
        subTitle!!.text = title
    }

    // Does nothing by default, and subclasses override it to react when there is no connection.
    override fun onInternetError() {

    }


}
