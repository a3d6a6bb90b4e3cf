/*
 * Receives the outcome of AddressUtils.getAllAddress: the reply or the error.
 */
package com.alvatia.Profile

import com.alvatia.Profile.Model.GetAddressResponse

interface GetAddressListener {

    fun onSuccess(getAddressResponse: GetAddressResponse)

    fun onFail(throwable: Throwable)
}
