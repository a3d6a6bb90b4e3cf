/*
 * Connects a purchase-product screen to the API layer, and each request hands ApiCaller a callback
 * that forwards the result to the view. ApiCaller is field-injected in init, so App.appComponent
 * must already be set when the presenter is constructed. Placing an order builds a parameter map
 * from the chosen EMI model. Before the request it shows a progress dialog, and both outcomes hide
 * it before reporting to the view.
 */
package com.alvatia.NewLook.EcomHome.purchaseProductView

import com.alvatia.App
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.api.CMSConstants
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.CallBack
import javax.inject.Inject

class PurchaseProductPresenter(private val view: ClientContract.PurchaseProductView): ClientContract.PurchaseProductPresenter {

    @Inject internal lateinit var apiCaller: ApiCaller

    init {
        // The !! throws if the application component has not been created yet.
        App.appComponent!!.inject(this)
    }

    override fun getProductItem(productId: String, forceLoad: Boolean) {
        // The query string is built from the product id, and the id and the forceLoad flag are
        // also passed to the caller.
        apiCaller.getProductItem(object : CallBack<ProductItemResponse> {
            override fun onSuccess(t: ProductItemResponse) {
                view.onSuccessGettingProductItem(t)
            }

            override fun onFailure(message: String) {
                view.onErrorGettingProductItem(message)
            }
        }, CMSConstants.getProductItemQuery(productId), productId, forceLoad )
    }

    override fun getEmiDetails(item: CollectionsesItem) {
        apiCaller.getProductItemEmiDetails(object : CallBack<EmiCalResponse> {
            override fun onSuccess(t: EmiCalResponse) {
                view.onSuccessGettingEmiDetails(t)
            }

            override fun onFailure(message: String) {

            }
        }, item )
    }

    override fun placeOrder(emiModel: SelectEmiModel, tenure: String) {

        val params = HashMap<String, Any>()
        // Each !! throws NullPointerException if its field is null, and this happens before the
        // progress dialog is shown or any request is made.
        params["product_price"] = emiModel.productPrice!!
        params["product_name"] = emiModel.productName!!
        params["emi_plan"] = requestFormattedTenure(tenure)
        params["product_url"] =  emiModel.productUrl!!

        // The dialog is shown before the call, and each callback hides it before telling the view
        // the outcome.
        view.progressDialogVisibility(true)
        apiCaller.placeProductOrder(object : CallBack<Unit> {
            override fun onSuccess(t: Unit) {
                view.progressDialogVisibility(false)
                view.onSuccessFullyPlacingOrder()
            }

            override fun onFailure(message: String) {
                view.progressDialogVisibility(false)
                view.onFailurePlacingOrder(message)
            }
        }, params)
    }

    private fun requestFormattedTenure(tenure: String): String {
        // "6 Months" becomes "6 months", while any tenure without "Months" is sent as "3 months",
        // for example "12 months" or an empty string.
        return if (!tenure.contains("Months")) "3 months" else tenure.replace("Months", "months")
    }

    override fun onAttach() {

    }


    override fun onDetach() {

    }

}
