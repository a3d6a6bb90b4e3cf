package com.alvatia.Verification.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.R
import com.alvatia.Verification.DocRejectionActivity
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener, MediaPlayer.OnCompletionListener {
    private var dialogFragment: FullScreenDialogFragment? = null
    private lateinit var mActivity: Activity
    private var mProgressDialog: Dialog? = null
    private var docPojoArrayList: ArrayList<DocPojo>? = null
    private var fromDocumentActivity: Boolean = false
    private var salariedSegment: ArrayList<DocPojo>? = null
    lateinit var root: View
    internal lateinit var instructionLayout: LinearLayout
    private var isInstOpen = false

    companion object

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_photo_id, container, false)
        App.getAllAnalytics()!!.visitedScreen("Document Verification Screen")
        // Throws if the fragment is not attached. Every later activity!! call depends on the same
        // precondition.
        mActivity = activity!!
        val tf = Typeface.createFromAsset(activity!!.assets, activity!!.getString(R.string.source_sans_bold))
        instructionLayout = root.findViewById(R.id.instructionLayout)
        instructionLayout.visibility = View.GONE
        Utils.hideKeyboard(mActivity)

        val typefaceButton = root.findViewById<TypefaceButton>(R.id.continueButton)
        typefaceButton.setTypeface(tf)
        val nextButton = root.findViewById<TypefaceButton>(R.id.continueButton)
        // The continue button always starts disabled. Nothing in this method enables it.
        nextButton.isEnabled = false
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        docPojoArrayList = ArrayList()
        salariedSegment = ArrayList()

        // When fromDocumentActivity is true, the screen toggle is hidden.
        if (fromDocumentActivity) {
            val screen_toggle_layout = root.findViewById<LinearLayout>(R.id.screen_toggle_layout)
            screen_toggle_layout.visibility = View.GONE

        }
        getUserDocumentsStatus()

        onClicks()
        showOtherdoc()
        // A recreated fragment is a new instance, so the dialog the fragment manager restores
        // under tag "dialog" is pointed back at this one.
        if (savedInstanceState != null) {
            dialogFragment = activity!!.supportFragmentManager.findFragmentByTag("dialog") as? FullScreenDialogFragment
            if (dialogFragment != null) {
                dialogFragment!!.setOnConfirmListener(this)
                dialogFragment!!.setOnDiscardListener(this)
                dialogFragment!!.setOnDiscardFromExtraActionListener(this)
            }
        }

        // The root must be focusable and hold focus, or its key listener never receives the back
        // key.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        // Back closes the instruction panel first and consumes the key. When the panel is closed
        // it returns false, so the activity handles back as usual.
        root.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_DOWN is checked, so the ACTION_UP of the same press falls through to
                // the final return false.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isInstOpen) {
                        instructionLayout.visibility = View.GONE
                        Utils.hideKeyboard(mActivity)
                        isInstOpen = false
                        return true
                    } else {
                        return false
                    }
                }
                return false
            }
        })

        // Inside DocRejectionActivity the toggle is hidden, the form 60 checkbox is locked and the
        // signed-docs and selfie-with-agent sections are shown. This runs before setLayout().
        if (activity is DocRejectionActivity) {
            val toggleLlayout = root.findViewById<LinearLayout>(R.id.screen_toggle_layout)
            toggleLlayout.visibility = View.GONE

            val salarySlup = root.findViewById<CheckBox>(R.id.upload_form_60_checkbox)

            salarySlup.isEnabled = false

            val signed_docs = root.findViewById<LinearLayout>(R.id.signed_docs)
            signed_docs.visibility = View.VISIBLE

            val photoId_selfie_with_agent = root.findViewById<LinearLayout>(R.id.photoId_selfie_with_agent)
            photoId_selfie_with_agent.visibility = View.VISIBLE

        }
        setLayout()

        root.findViewById<TypefaceTextView>(R.id.refresh_documents).setOnClickListener { refresh_documents() }

        root.findViewById<ImageView>(R.id.back_arrow).setOnClickListener { activity!!.onBackPressed() }

        return root
    }

    // Loads the image at the given path and shows it cropped to a circle
    private fun setDocumentImage(imageButton: ImageButton?, path: String) {
        // Throws if imageButton is null.
        val imageView = imageButton!!

        // Only a loaded bitmap passes through setResource and is made circular. The placeholder
        // and error drawables are set as given.
        val target = object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                circularBitmapDrawable.isCircular = true
                imageButton.setImageDrawable(circularBitmapDrawable)
            }
        }
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide
                .with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(R.drawable.new_placeholder)
                .into(target)


    }

    /**
     * Same as the ImageButton overload, except the caller chooses the drawable shown when loading
     * fails.
     */
    private fun setDocumentImage(imageButton: ImageView?, path: String, errorDrawable: Drawable) {
        val imageView = imageButton!!

        val target = object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                circularBitmapDrawable.isCircular = true
                imageButton.setImageDrawable(circularBitmapDrawable)
            }
        }

        Glide
                .with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(errorDrawable)
                .into(target)


    }


}
