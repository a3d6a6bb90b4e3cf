/*
 * Callback pair receiving an add-address request's parsed response or its thrown failure.
 */
package com.alvatia.Profile

import com.alvatia.model.GenericResponse

interface AddAddressListener {

    fun onSuccess(genericResponse: GenericResponse)

    fun onFail(throwable: Throwable)
}
