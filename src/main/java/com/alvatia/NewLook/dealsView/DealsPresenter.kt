/*
 * Loads deals through the injected ApiCaller and passes the response or error message to the view,
 * showing a progress indicator while the request runs.
 */
package com.alvatia.NewLook.dealsView

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.util.CallBack

import javax.inject.Inject

class DealsPresenter(private val view: ClientContract.DealsView) : ClientContract.DealsPresenter {
    @Inject
    lateinit var apiCaller: ApiCaller
    private var firstLaunch = true
    override fun onAttach() {

    }

    override fun onDetach() {

    }

    init {
        App.appComponent!!.inject(this)
    }

    override fun getDeals(forceLoad: Boolean) {
        // Only the first call, or any call with forceLoad, reaches the network; the flag clears
        // before the response, so a failed first load is retried only with forceLoad true.
        if (firstLaunch || forceLoad) {
            firstLaunch = false
            view.progressDialogVisibility(true)
            apiCaller.getDeals(object : CallBack<DealsResponse> {
                override fun onSuccess(t: DealsResponse) {
                    view.onSuccessGettingDeals(t)
                    view.progressDialogVisibility(false)
                }

                override fun onFailure(message: String) {
                    view.onErrorGettingDeals(message)
                    view.progressDialogVisibility(false)
                }
            })
        }
    }
}
