/*
 * Sends the caller's request parameters to the EMI details endpoint and passes the EmiCalResponse,
 * or the failure message, to the bus view.
 */
package com.alvatia.NewLook.Travel

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack

import java.util.HashMap

import javax.inject.Inject

class BusPresenter(private val view: ClientContract.BusView) : ClientContract.BusPresenter {

    @Inject
    internal lateinit var apiCaller: ApiCaller

    init {
        App.appComponent!!.inject(this)
    }


    /**
     * The map is forwarded unchanged as the request parameters. This presenter does not check or
     * fill its keys.
     */
    override fun getBusDetails(map: HashMap<String, Any>) {
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingBusDetails(t)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingBusDetails(message)
            }
        }, map)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }


}
