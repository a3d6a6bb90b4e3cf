/*
 * Passes the flight request map to ApiCaller's EMI details call and gives the flight view either
 * the EmiCalResponse or the error message.
 */
package com.alvatia.NewLook.Travel

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack

import java.util.HashMap

import javax.inject.Inject

class FlightPresenter(private val view: ClientContract.FlightView) : ClientContract.FlightPresenter {

    @Inject
    internal lateinit var apiCaller: ApiCaller

    init {
        App.appComponent!!.inject(this)
    }

    /**
     * The map reaches getEMIDetails exactly as given, and the result is reported only through the
     * two view callbacks.
     */
    override fun getFlightDetails(map: HashMap<String, Any>) {
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingFlightDetails(t)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingFlightDetails(message)
            }
        }, map)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }


}
