/*
 * Fetches EMI figures for a parameter map built by the caller and passes the response or error
 * message to the view, with a progress dialog shown for the length of the call.
 */
package com.alvatia.NewLook.CashLoan

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.model.EmiCalResponse
import com.alvatia.util.CallBack
import javax.inject.Inject

class CashLoanEmiPresenter(private val view: CashLoanContract.View) : CashLoanContract.Presenter {


    @Inject
    internal lateinit var apiCaller : ApiCaller

    init {
        App.appComponent!!.inject(this)
    }

    override fun getEMI(map: HashMap<String, Any>) {
        view.progressDialogVisibility(true)
        // Each callback reports its result before hiding the dialog, and neither checks whether
        // onDetach has run.
        apiCaller.getEMIDetails(object : CallBack<EmiCalResponse>{
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingEMI(t)
                view.progressDialogVisibility(false)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingEMI(message)
                view.progressDialogVisibility(false)
            }

        } , map)
    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }

}
