package com.alvatia.NewLook.CashLoan

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.CallBack
import javax.inject.Inject

class CashLoanConfirmationPresenter(private val view: CashLoanContract.ConfirmationView) : CashLoanContract.ConfirmationPresenter {

    @Inject
    internal lateinit var apiCaller : ApiCaller

    // Set once the view detaches; an order answer that comes later is not passed to it.
    private var detached = false

    init {
        // App.appComponent must exist before construction; injection fills the lateinit apiCaller.
        App.appComponent!!.inject(this)
    }

    override fun placeOrder(emiModel: SelectEmiModel, tenure: String,accountId : String) {

        val request = HashMap<String, Any>().apply {
            // Missing product fields are sent as empty strings, so every key is always present.
            put("product_price", emiModel.productPrice ?: "")
            put("product_name", emiModel.productName ?: "")
            put("emi_plan", requestFormattedTenure(tenure))
            put("product_url", emiModel.productUrl ?: "")
            put("bank_account_id",accountId)
        }
        // Both callbacks hide the progress bar before reporting the result, unless the view has
        // detached by then.
        view.setProgressBarVisibility(true)
        apiCaller.placeProductOrder(object : CallBack<Unit>{
            override fun onSuccess(t: Unit) {
                if (detached) return
                view.setProgressBarVisibility(false)
                view.onSuccessFullyPlacingOrder()
            }

            override fun onFailure(message: String) {
                if (detached) return
                view.setProgressBarVisibility(false)
                view.onErrorPlacingOrder(message)
            }

        } , request)
    }

    // Normalises the tenure label to lower-case "months", defaulting to "3 months"
    private fun requestFormattedTenure(tenure : String) : String {
        // Case-sensitive: "6 Months" becomes "6 months"; any tenure without "Months" becomes "3
        // months".
        return if(tenure.contains("Months"))
            tenure.replace("Months" , "months")
        else
            "3 months"
    }

    override fun onAttach() {

    }

    override fun onDetach() {
        detached = true
        apiCaller.onDestroy()
    }
}
