package com.alvatia.model

/**
 * Generic model holding the common response parameters
 * (result, error, status, message).
 */

class GenericResponseModel {
    var result: String? = null
    var error: String? = null
    var status: String? = null
    var message: String? = null

    companion object {

        /**
         * Shared constants for comparing result, e.g. result == GenericResponseModel.success.
         */
        const val success = "success"
        const val error = "error"
    }

}
