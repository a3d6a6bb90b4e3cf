/*
 * Implements GetProfileListener with empty onSuccess and onFail bodies, so profile results are not
 * acted on.
 */
package com.alvatia.Verification.fragments

import com.alvatia.ApiCalls.ProfileApi.GetProfileListener
import com.alvatia.Profile.ProfileModel.ProfileResponse

class UploadProfileListener: GetProfileListener {

    override fun onSuccess(userModel: ProfileResponse) {

    }

    override fun onFail(throwable: Throwable) {

    }
}
