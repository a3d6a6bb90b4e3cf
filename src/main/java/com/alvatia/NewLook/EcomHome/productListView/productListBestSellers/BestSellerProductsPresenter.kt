/*
 * Fetches best sellers through the injected ApiCaller and hands the result or the error message to
 * the view, showing the progress dialog while the call runs. firstLaunch stops non-forced calls
 * once a fetch has succeeded, so after that only a forced call fetches again.
 */
package com.alvatia.NewLook.EcomHome.productListView.productListBestSellers

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.util.CallBack
import javax.inject.Inject

class BestSellerProductsPresenter(private val view: ClientContract.BestSellersView) : ClientContract.BestSellersPresenter {
    @Inject
    internal lateinit var apiCaller: ApiCaller

    /**
     * Cleared only on success, so a failed first fetch is retried on the next non-forced call.
     */
    private var firstLaunch: Boolean = true

    init {
        val component = App.appComponent
        // Injection must finish before getProductList, which reads apiCaller.
        component!!.inject(this)
    }

    override fun onAttach() {

    }

    /**
     * The dialog is shown only when a fetch starts and hidden only by the callbacks.
     */
    override fun getProductList(forceLoad: Boolean) {
        if (firstLaunch || forceLoad) {
            view.progressDialogVisibility(true)
            apiCaller.getBestSellersProducts(object : CallBack<BestSellersResponse> {
                override fun onSuccess(t: BestSellersResponse) {
                    firstLaunch = false
                    view.onSuccessGettingProductList(t)
                    view.progressDialogVisibility(false)
                }

                override fun onFailure(message: String) {
                    view.onErrorGettingProductList(message)
                    view.progressDialogVisibility(false)
                }

            }, forceLoad)
        }
    }

    override fun onDetach() {}
}
