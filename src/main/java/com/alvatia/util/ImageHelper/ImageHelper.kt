/*
 * Declares an image-loading contract for ImageView: loading by path or drawable resource,
 * overloads adding thumbnail quality, placeholder, error and loader-animation drawable ids, and a
 * memory release call.
 */
package com.alvatia.util.ImageHelper

import android.support.annotation.DrawableRes
import android.widget.ImageView

interface ImageHelper {

    fun loadImage(path: String, imageView: ImageView)


    fun loadResource(@DrawableRes drawableId: Int, imageView: ImageView)

    fun loadImage(path: String, imageView: ImageView, thumbnailQuality: Float, placeholderDrawableId: Int,
                  errorDrawableId: Int)

    fun loadImage(path: String, imageView: ImageView, thumbnailQuality: Float, placeholderDrawableId: Int,
                  errorDrawableId: Int, loaderAnimationId: Int)

    fun releaseMemory()
}
