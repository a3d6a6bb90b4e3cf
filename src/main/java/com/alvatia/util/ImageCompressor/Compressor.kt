/*
 * Compressor checks an image file's size, then hands it to ImageUtil.compressImage with fixed
 * dimension, format and quality settings, writing the result into the "images" folder under the
 * cache directory. The size check runs before compression, so an oversized file throws
 * FileSizeTooLargeException and nothing is written.
 */
package com.alvatia.util.ImageCompressor

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.IOException

/**
 * Compresses an image file into the "images" folder of the cache directory.
 * Files larger than [maxFileSize] kB are rejected before compression.
 */

class Compressor(context: Context) {

    private var maxWidth = 612
    private var maxHeight = 816
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    private var destinationDirectoryPath: String = context.cacheDir.path + File.separator + "images"
    /**
     * Limit in kilobytes: 15 * 1024 = 15360 kB.
     */
    private var maxFileSize = 15 * 1024

    @Throws(IOException::class)
    fun compressToFile(imageFile: File): File {
        // Keeps the source file's name, so the output takes that name inside the images folder.
        return compressToFile(imageFile, imageFile.name)
    }

    @Throws(IOException::class)
    fun compressToFile(imageFile: File, compressedFileName: String): File {
        validateFileSize(imageFile)
        return ImageUtil.compressImage(imageFile, maxWidth, maxHeight, compressFormat, quality,
                destinationDirectoryPath + File.separator + compressedFileName)

    }

    private fun validateFileSize(file: File?) {
        if (file == null) {
            handleNullFileSelection()
            return
        }
        // Integer division truncates, so a 15729663-byte file gives 15360 kB and passes the
        // strictly-greater check.
        val fileSize = file.length() / 1024

        if (fileSize > maxFileSize) {
            handleSelectedFileTooBig(fileSize)
        }
    }

    private fun handleSelectedFileTooBig(fileSize: Long) {
        throw FileSizeTooLargeException(fileSize.toString(), maxFileSize.toString())
    }

    private fun handleNullFileSelection() {
        throw NullPointerException("file == null")
    }
}
