package com.alvatia.util.ImageUpload

/**
 * EasyImage callbacks where only onImagesPicked must be written; errors and cancels are ignored
 * unless overridden.
 */
abstract class DefaultCallback : EasyImage.Callbacks {

    override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {}

    override fun onCanceled(source: EasyImage.ImageSource, type: Int) {}
}
