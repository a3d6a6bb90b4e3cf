package com.alvatia.Verification

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** MediaStore's getBitmap as a device runs it: the picture in the file at its own size (Robolectric's own gives a blank 100 x 100). */
@Implements(MediaStore.Images.Media::class)
class FileMediaStore {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap? = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}
