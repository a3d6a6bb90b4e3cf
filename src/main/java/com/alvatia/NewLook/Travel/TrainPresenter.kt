/*
 * Forwards the train request map to ApiCaller's EMI details call and gives the train view the
 * EmiCalResponse on success or the message on failure.
 */
package com.alvatia.NewLook.Travel

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack

import java.util.HashMap

import javax.inject.Inject

class TrainPresenter(private val view: ClientContract.TrainView) : ClientContract.TrainPresenter {
    @Inject
    internal lateinit var apiCaller: ApiCaller

    init {
        App.appComponent!!.inject(this)
    }


    /**
     * The parameters pass through untouched. Success and failure each call exactly one view
     * method.
     */
    override fun getTrainDetails(map: HashMap<String, Any>) {
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingTrainDetails(t)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingTrainDetails(message)
            }
        }, map)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }


}
