/*
 * Fetches the product list for a tag through ApiCaller and passes the result or error message to
 * the view, showing a progress dialog while the request runs. A request goes out only on the first
 * call or when forceLoad is set. Because firstLaunch is cleared only on success, a failed first
 * load is tried again on the next call. onAttach and onDetach do nothing.
 */
package com.alvatia.NewLook.EcomHome.productListView

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.util.CallBack
import javax.inject.Inject

class ProductListPresenter(private val view: ClientContract.ProductListView) : ClientContract.ProductListPresenter {

    @Inject
    internal lateinit var apiCaller: ApiCaller

    private var firstLaunch: Boolean = true

    init {
        App.appComponent!!.inject(this)
    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }

    /**
     * A call that is neither the first load nor forced returns without touching the view.
     */
    override fun getProductListWithTag(tag: String, forceLoad: Boolean) {
        if (firstLaunch || forceLoad) {
            view.progressDialogVisibility(true)
            val callback = object : CallBack<ProductListResponse> {
                override fun onSuccess(productListResponse: ProductListResponse) {
                    firstLaunch = false
                    view.onSuccessGettingProductList(productListResponse)
                    view.progressDialogVisibility(false)
                }

                // Leaves firstLaunch true, so the next non-forced call fetches again.
                override fun onFailure(message: String) {
                    view.onErrorGettingProductList(message)
                    view.progressDialogVisibility(false)
                }
            }
            // forceLoad is also passed to ApiCaller, along with the query built from the tag.
            apiCaller.getProductList(callback, CMSConstants.getProductListQuery(tag), tag, forceLoad)
        }
    }
}
