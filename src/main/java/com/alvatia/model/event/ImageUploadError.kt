/*
 * Holds one mutable message, null until set; it has no Gson annotations.
 */
package com.alvatia.model.event

class ImageUploadError {
    var message: String? = null
}
