/*
 * Callback pair for a profile request: parsed response or failure.
 */
package com.alvatia.ApiCalls.ProfileApi

import com.alvatia.Profile.ProfileModel.ProfileResponse

interface GetProfileListener {
    fun onSuccess(userModel: ProfileResponse)
    fun onFail(throwable: Throwable)
}
