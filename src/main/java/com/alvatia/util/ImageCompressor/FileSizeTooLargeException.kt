package com.alvatia.util.ImageCompressor

/**
 * Thrown when the size of an image exceeds the allowed maximum.
 */

class FileSizeTooLargeException(private val fileSize: String, private val maxSize: String) : java.lang.RuntimeException() {
    /**
     * Both sizes are in kB, converted to strings by the caller.
     */
    companion object
}
