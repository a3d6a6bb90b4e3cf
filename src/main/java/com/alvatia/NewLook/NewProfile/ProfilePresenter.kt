/*
 * Fetches the user's profile through the injected ApiCaller and passes either the ProfileResponse
 * or the failure message to the view. loadContent limits fetches to the first call or to forced
 * reloads.
 */
package com.alvatia.NewLook.NewProfile

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.util.CallBack

import javax.inject.Inject

class ProfilePresenter(private val view: ClientContract.ProfileView) : ClientContract.ProfilePresenter {

    @Inject
    internal lateinit var apiCaller: ApiCaller

    private var firstLaunch = true

    /**
     * App.appComponent must already exist when the presenter is built, or the !! throws. Injection
     * here fills apiCaller before any fetch uses it.
     */
    init {
        App.appComponent!!.inject(this)
    }

    /**
     * firstLaunch is cleared as soon as the request starts, not when it succeeds. After that, only
     * forceLoad starts another fetch.
     */
    override fun loadContent(forceLoad: Boolean) {
        if (forceLoad || firstLaunch) {
            getUserProfile()
            firstLaunch = false
        }
    }

    override fun getUserProfile() {
        apiCaller.getUserProfileDetails( object : CallBack<ProfileResponse> {
                override fun onSuccess(t: ProfileResponse) {
                    view.onSuccessGettingProfileDetails(t)
                }

                override fun onFailure(message: String) {
                    view.onErrorGettingProfileDetails(message)
                }
            })
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }


}
