/*
 * Sends the request map to the injected ApiCaller and passes its success or failure back to the
 * view it was built with. The ApiCaller is injected in init, so it is ready once the constructor
 * returns. onAttach and onDetach do nothing, and the presenter keeps the view reference for its
 * whole lifetime.
 */
package com.alvatia.NewLook.CollegeFees

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack

import javax.inject.Inject

class CollegePresenter(private val view: ClientContract.CollegeFeeView) : ClientContract.CollegeFeePresenter {

    @Inject
    internal lateinit var apiCaller: ApiCaller

    init {
        App.appComponent!!.inject(this)
    }

    override fun getCollegeFeeDetails(map: HashMap<String, Any>) {
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingCollegeFeeDetails(t)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingCollegeFeeDetails(message)
            }
        }, map)
    }

    override fun onAttach() {}

    override fun onDetach() {}
}
