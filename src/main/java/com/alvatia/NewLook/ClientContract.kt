/*
 * Pairs a view interface with a presenter interface for each screen: e-commerce home, product
 * list, best sellers, product purchase, deals, college fee, movie, bus, train, flight, profile and
 * IVR calls. Each view extends ClientBaseView typed with its own presenter, so its setPresenter
 * accepts only the matching presenter, and each presenter extends ClientBasePresenter for onAttach
 * and onDetach. Presenters expose request methods, nearly all returning Unit, and views expose
 * success methods taking the response model and error methods taking a String, so results travel
 * back as calls on the view. Several views also have progress or empty-state toggles around those
 * requests.
 */
package com.alvatia.NewLook

import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.EcomHome.models.bannerModel.AppBannersResponse
import com.alvatia.NewLook.EcomHome.models.bestsellersModel.BestSellersResponse
import com.alvatia.NewLook.EcomHome.models.dealsModel.DealsResponse
import com.alvatia.NewLook.EcomHome.models.ecomModel.EcomResponse
import com.alvatia.NewLook.EcomHome.models.productCatModel.ProductCategoriesResponse
import com.alvatia.NewLook.EcomHome.models.productItemModel.CollectionsesItem
import com.alvatia.NewLook.EcomHome.models.productItemModel.ProductItemResponse
import com.alvatia.NewLook.EcomHome.models.productListModel.ProductListResponse
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.model.ApplyStatusModel
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.GenericResponse
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.model.event.UserDocumentsModel

/**
 * Only a namespace with no state or members of its own; Kotlin nested interfaces are reached
 * without an instance.
 */
class ClientContract {

    /**
     * Besides results, the home view carries many display states; the complete-profile dialog has
     * five separate methods, one per state (default, upload documents, review and approve, e-sign,
     * complete), rather than one call with a parameter.
     */
    interface EcomHomeView : ClientBaseView<EcomHomePresenter> {
        fun onSuccessGettingProductCategories(productCategoriesModel: ProductCategoriesResponse)
        fun onErrorGettingProductCategories(error: String)
        fun onSuccessGettingOnBoardingStatus(response: ApplyStatusModel)
        fun onErrorGettingOnBoardingStatus(error: String)
        fun onSuccessGettingTopBanners(bannerModel: AppBannersResponse)
        fun onErrorGettingTopBanners(error: String)
        fun onErrorGettingUserProfileStatus(error: String)
        fun onSuccessGettingUserDocStatus(userDocStatusResponse: UserDocumentsModel)
        /**
         * message defaults to an empty string, so callers may pass only visibility; overriding
         * implementations inherit this default and cannot declare their own.
         */
        fun handleDocRejectionVisibility(visibility: Boolean,message :String = "")
        fun onErrorGettingUserDocStatus(error: String)
        fun onErrorGettingEcomContent(error: String)
        fun noLoansFound()
        fun showProgressBar()
        fun hideProgressBar()
        fun showEmptyStateView()
        fun hideEmptyStateView()
        fun showDpdOrders(loans: List<Loan>)
        fun showPayCardFeeCard(limit: String)
        fun showPayCardFeeCardApplied(limit: String)
        fun showPayCardFeeCardComplete()
        fun showCompleteProfileDialogWithDefaultState()
        fun showCompleteProfileDialogWithUploadDocState()
        fun showCompleteProfileDialogWithReviewAndApproveState()
        fun showCheckApplicationStatus()
        fun showCompleteProfileDialogWithESignState()
        fun showCompleteProfileDialogWithCompleteState()
        fun onSuccessGettingEcomContent(ecomResponse: EcomResponse)
        /**
         * A query in the presenter-to-view direction, letting a presenter check the view's
         * attachment before calling its UI methods.
         */
        fun getIfViewIsAttachedToActivityOrContext(): Boolean
        fun onErrorGettingLoans(message: String)
        fun getIfCanDisplayProfileDialog(): Boolean

    }

    /**
     * Unlike every other presenter here, it also returns data directly:
     * getVerificationTypeSelected gives an Int and getLoans a List<Loan>.
     */
    interface EcomHomePresenter : ClientBasePresenter {
        fun getProductCategories()
        fun getOnBoardingStatus()
        fun getTopBanners()
        fun getUserProfileStatus()
        fun getUserDocumentStatus()
        fun getEcomContent(forceLoad: Boolean)
        fun getVerificationTypeSelected(): Int
        fun loadContent(forceLoad:Boolean)
        fun getLoans(): List<Loan>
        fun checkDpd()
        /**
         * Takes an already fetched ProfileResponse instead of requesting one.
         */
        fun populateUserCreditDetails(userModel: ProfileResponse)
    }

    interface ProductListView : ClientBaseView<ProductListPresenter> {
        fun onSuccessGettingProductList(productListResponse: ProductListResponse)
        fun onErrorGettingProductList(error: String)
        /**
         * One Boolean toggles both show and hide, where EcomHomeView uses separate showProgressBar
         * and hideProgressBar methods.
         */
        fun progressDialogVisibility(visibility: Boolean)
    }

    interface ProductListPresenter : ClientBasePresenter {
        /**
         * Only a tag and forceLoad are passed; ApiWrapper.getProductList also needs a queryURL,
         * which this call does not supply.
         */
        fun getProductListWithTag(tag: String, forceLoad: Boolean)
    }

    interface BestSellersView : ClientBaseView<BestSellersPresenter> {
        /**
         * Same method names as ProductListView, but the success payload is BestSellersResponse.
         */
        fun onSuccessGettingProductList(productListResponse: BestSellersResponse)
        fun onErrorGettingProductList(error: String)
        fun progressDialogVisibility(visibility: Boolean)
    }

    interface BestSellersPresenter : ClientBasePresenter {
        fun getProductList(forceLoad: Boolean)
    }

    interface PurchaseProductView : ClientBaseView<PurchaseProductPresenter> {
        fun onSuccessGettingProductItem(productItemResponse: ProductItemResponse)
        fun onErrorGettingProductItem(error: String)
        fun progressDialogVisibility(visibility: Boolean)
        fun onSuccessGettingEmiDetails(response: EmiCalResponse)
        fun onErrorGettingEmiDetails(error: String)
        /**
         * Order outcomes have three methods: this one, onFailurePlacingOrder with an error String,
         * and showOnErrorPlacingOrder with no argument.
         */
        fun onSuccessFullyPlacingOrder()
        fun onFailurePlacingOrder(error: String)
        fun showOnErrorPlacingOrder()

    }

    interface PurchaseProductPresenter : ClientBasePresenter {
        fun getProductItem(productId: String, forceLoad: Boolean)
        fun getEmiDetails(item: CollectionsesItem)
        fun placeOrder(emiModel: SelectEmiModel, tenure: String)
    }

    interface DealsView : ClientBaseView<DealsPresenter> {
        fun onSuccessGettingDeals(response: DealsResponse)
        fun onErrorGettingDeals(error: String)
        fun progressDialogVisibility(visibility: Boolean)
    }

    interface DealsPresenter : ClientBasePresenter {
        fun getDeals(forceLoad: Boolean)
    }

    /**
     * The college fee, movie, bus, train and flight pairs share one shape: a HashMap of request
     * fields goes in, an EmiCalResponse or an error String comes out, and the view has no progress
     * method.
     */
    interface CollegeFeeView : ClientBaseView<CollegeFeePresenter> {
        fun onSuccessGettingCollegeFeeDetails(emiCalResponse: EmiCalResponse)
        fun onErrorGettingCollegeFeeDetails(error: String)
    }

    interface CollegeFeePresenter : ClientBasePresenter {
        fun getCollegeFeeDetails(map: HashMap<String, Any>)
    }

    interface MovieView : ClientBaseView<MoviePresenter> {
        fun onSuccessGettingMovieDetails(emiCalResponse: EmiCalResponse)
        fun onErrorGettingMovieDetails(error: String)
    }

    interface MoviePresenter : ClientBasePresenter {
        fun getMovieDetails(map: HashMap<String, Any>)
    }

    interface BusView : ClientBaseView<BusPresenter> {
        fun onSuccessGettingBusDetails(emiCalResponse: EmiCalResponse)
        fun onErrorGettingBusDetails(error: String)
    }

    interface BusPresenter : ClientBasePresenter {
        fun getBusDetails(map: HashMap<String, Any>)
    }

    interface TrainView : ClientBaseView<TrainPresenter> {
        fun onSuccessGettingTrainDetails(emiCalResponse: EmiCalResponse)
        fun onErrorGettingTrainDetails(error: String)
    }

    interface TrainPresenter : ClientBasePresenter {
        fun getTrainDetails(map: HashMap<String, Any>)
    }

    interface FlightView : ClientBaseView<FlightPresenter> {
        fun onSuccessGettingFlightDetails(emiCalResponse: EmiCalResponse)
        fun onErrorGettingFlightDetails(error: String)
    }

    interface FlightPresenter : ClientBasePresenter {
        fun getFlightDetails(map: HashMap<String, Any>)
    }

    interface ProfileView : ClientBaseView<ProfilePresenter> {
        fun onSuccessGettingProfileDetails(profileResponse: ProfileResponse)
        fun onErrorGettingProfileDetails(error: String)
    }

    interface ProfilePresenter : ClientBasePresenter {
        fun getUserProfile()
        fun loadContent(forceLoad: Boolean)
    }

    interface IvrPresenter : ClientBasePresenter {
        fun makePhoneCall(contact: String, relation: String, name: String)
        /**
         * Both parameters have defaults, so getPhoneCallStatus() with no arguments asks with an
         * empty phone and getAll false; implementations inherit these defaults.
         */
        fun getPhoneCallStatus(phone: String = "", getAll: Boolean = false)
    }

    interface IvrView : ClientBaseView<IvrPresenter> {
        fun onSuccessMakingPhoneCall(response: GenericResponse)
        fun onErrorMakingPhoneCall(error: String)
        /**
         * IVR outcomes are split by how many contacts are verified: none, some (with the verified
         * number and remaining references given as Strings), or all.
         */
        fun onSomeContactsVerified(response: IvrResponse, numberVerified: String, remainingReferences: String)
        fun onAllContactsVerified(response: IvrResponse)
        fun onNoNumberVerified()
        fun onSuccessGettingPhoneCallStatus(response: IvrResponse)
        fun onErrorGettingPhoneCallStatus(error: String)
        /**
         * Same defaulted-message pattern as handleDocRejectionVisibility.
         */
        fun handleProgressBarVisibility(visibility: Boolean,message:String = "")
    }

}
