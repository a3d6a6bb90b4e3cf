package com.alvatia.widgets.RatingBar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast

import com.alvatia.R

/**
 * Asks the user to rate the app. A rating at or above the threshold opens the Play Store page;
 * a lower one asks for written feedback, which goes to the form listener (without a listener the
 * dialog just closes).
 */
class RatingDialog private constructor(context: Context, private val builder: Builder) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rating)
        val ratingBar = findViewById<RatingBar>(R.id.ratingDialog_ratingBar)!!
        if (builder.ratingBarColor != 0) {
            val stars = ratingBar.progressDrawable
            if (stars is LayerDrawable) {
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, builder.ratingBarColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) onRated(rating)
        }
        findViewById<Button>(R.id.ratingDialog_notNow)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.ratingDialog_submit)!!.setOnClickListener { submitFeedback() }
    }

    private fun onRated(rating: Float) {
        if (rating >= builder.threshold) {
            openPlayStore()
            dismiss()
        } else if (builder.formListener != null) {
            findViewById<View>(R.id.ratingDialog_ratingLayout)!!.visibility = View.GONE
            findViewById<View>(R.id.ratingDialog_feedbackLayout)!!.visibility = View.VISIBLE
        } else {
            dismiss()
        }
    }

    private fun submitFeedback() {
        val feedbackView = findViewById<EditText>(R.id.ratingDialog_feedback)!!
        val feedback = feedbackView.text.toString().trim()
        if (feedback.isEmpty()) {
            feedbackView.error = context.getString(R.string.rating_dialog_feedback_empty)
            return
        }
        builder.formListener?.onFormSubmitted(feedback)
        dismiss()
    }

    private fun openPlayStore() {
        val url = builder.playstoreUrl ?: "market://details?id=" + context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.rating_dialog_no_store, Toast.LENGTH_SHORT).show()
        }
    }

    class Builder(private val context: Context) {

        interface RatingDialogFormListener {
            fun onFormSubmitted(feedback: String)
        }

        internal var threshold = 4f
        @ColorRes
        internal var ratingBarColor = 0
        internal var playstoreUrl: String? = null
        internal var formListener: RatingDialogFormListener? = null

        /**
         * Ratings at or above this count as happy users and go to the Play Store.
         */
        fun threshold(threshold: Float): Builder {
            this.threshold = threshold
            return this
        }

        fun ratingBarColor(@ColorRes colorRes: Int): Builder {
            this.ratingBarColor = colorRes
            return this
        }

        fun playstoreUrl(url: String): Builder {
            this.playstoreUrl = url
            return this
        }

        fun onRatingBarFormSumbit(listener: RatingDialogFormListener): Builder {
            this.formListener = listener
            return this
        }

        fun build(): RatingDialog = RatingDialog(context, this)
    }
}
