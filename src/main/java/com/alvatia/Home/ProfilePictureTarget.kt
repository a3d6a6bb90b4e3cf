package com.alvatia.Home

import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.ImageView

import com.bumptech.glide.request.target.BitmapImageViewTarget

import timber.log.Timber

/**
 * Glide target for the home profile picture: shows the loaded bitmap as a circle and, once a
 * bitmap has arrived, stores its URL as the user's profile picture. A failed load keeps the
 * placeholder and stores nothing.
 */
class ProfilePictureTarget(private val activity: HomeActivity,
                           private val url: String?,
                           imageView: ImageView) : BitmapImageViewTarget(imageView) {

    override fun setResource(resource: Bitmap) {
        try {
            if (url != null) {
                activity.pm.userProfilePic = url
            }
            val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.applicationContext.resources, resource)
            circularBitmapDrawable.isCircular = true
            view.setImageDrawable(circularBitmapDrawable)
        } catch (e: Exception) {
            Timber.e(e, "Showing round profile picture failed")
        }
    }
}
