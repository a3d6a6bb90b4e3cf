/*
 * Requests movie details through ApiCaller's getEMIDetails, passing along the caller's map, and
 * forwards the EmiCalResponse or the error message to the view, without any progress dialog.
 */
package com.alvatia.NewLook.Movie

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack

import javax.inject.Inject

class MoviePresenter(private var view: ClientContract.MovieView) : ClientContract.MoviePresenter {
    @Inject
    internal lateinit var apiCaller: ApiCaller
    init {
        App.appComponent!!.inject(this)
    }

    override fun onDetach() {
    }
    override fun onAttach() {
    }

    /**
     * The map goes to the api caller unchanged; the view gets exactly one of the two callbacks.
     */
    override fun getMovieDetails(map: HashMap<String, Any>) {
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingMovieDetails(t)
            }
            override fun onFailure(message: String) {
                view.onErrorGettingMovieDetails(message)
            }
        },map)
    }
}
