/*
 * A Glide target that loads into one view but hands the decoded bitmap to a separate ImageView,
 * imageButton, which must be non-null.
 */
package com.alvatia.Verification.fragments

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

class DocumentImageTarget(private val imageButton: ImageView?, view: ImageView): BitmapImageViewTarget(view){
    override fun setResource(resource: Bitmap) {
        imageButton!!.setImageBitmap(resource)
    }
}
