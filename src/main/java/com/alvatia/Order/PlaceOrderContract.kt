/*
 * Groups the View and Presenter interface pairs for each order screen: EMI selection, gift card
 * ordering, order cancellation, gift card order history, OTP authentication and agreement
 * acceptance. Each View is typed on its own Presenter through ClientBaseView, and every Presenter
 * extends ClientBasePresenter. A presenter request ends in a matching success or error callback on
 * its view, plus progress-visibility toggles.
 */
package com.alvatia.Order

import com.alvatia.NewLook.ClientBasePresenter
import com.alvatia.NewLook.ClientBaseView
import com.alvatia.Order.giftCard.gifCardListModel.GiftCardListResponse
import com.alvatia.Order.giftCard.giftCardInfoModel.GiftCardInfoResponse
import com.alvatia.Order.giftCard.giftCardsOrderModel.GiftCardOrderResponse
import com.alvatia.Order.giftCardIconModel.GiftCardIconResponse

import java.util.HashMap

/**
 * Holds only nested interfaces and is never needed as an instance.
 */
class PlaceOrderContract {
    /**
     * Its request map is String-to-String, while GiftCardPresenter takes String-to-Any for its own
     * createLoanRequest.
     */
    interface SelectEmiPresenter : ClientBasePresenter{
        fun createLoanRequest(map: HashMap<String, String>)
    }

    interface SelectEmiView : ClientBaseView<SelectEmiPresenter>{
        fun onSuccessPlacingLoanRequest()
        /**
         * Unlike the other error callbacks in this contract, it carries no message, so the view
         * must supply its own error text.
         */
        fun onErrorPlacingLoanRequest()
        fun setProgressBarVisibility(visibility : Boolean)
    }

    interface GiftCardView : ClientBaseView<GiftCardPresenter>{
        /**
         * Gift card views have two indicators, one for placing the order and one for loading, and
         * each is toggled separately.
         */
        fun setPlaceOrderProgressVisibility(visibility: Boolean)
        fun setProgressBarVisibility(visibility: Boolean)
        fun onSuccessfullyPlacingOrder()
        fun onErrorPlacingOrder(message: String)
        fun onSuccessGettingGiftCardList(giftCardList: GiftCardListResponse)
        fun onErrorGettingGiftCardList(error: String)
        fun onSuccessFullyGettingGiftCardIcon(response: GiftCardIconResponse)
    }

    interface GiftCardPresenter : ClientBasePresenter{
        fun createLoanRequest(map: HashMap<String, Any>)
        fun getGiftCards(forceLoad : Boolean)
        fun getGiftCardIcon(query: String)
    }

    interface CancelOrderView : ClientBaseView<CancelOrderPresenter>{
        fun setProgressBarVisibility(visibility : Boolean)
        /**
         * Entries may be null, so a view must filter or substitute them before displaying the
         * list.
         */
        fun onSuccessGettingReasonsList(reasonsList : List<String?>)
        fun onErrorGettingReasonsList(message : String)
        fun onSuccessCancellingOrder()
        fun onErrorCancellingOrder(message : String)
    }

    interface CancelOrderPresenter : ClientBasePresenter{
        fun getCancellingReasonsList()
        /**
         * loanId is an Int here, while the agreement presenter takes its order id as a String.
         */
        fun cancelOrder(loanId : Int , reason : String , comments : String)
    }

    interface GiftCardOrderView : ClientBaseView<GiftCardOrdersPresenter>{
        fun onSuccessGettingOrdersList(response : GiftCardOrderResponse)
        fun onErrorGettingOrdersList(message: String)
        fun handleProgressBarVisibility(visibility: Boolean)
    }

    interface GiftCardOrdersPresenter : ClientBasePresenter{
        fun getGiftCardOrders()
    }

    interface GiftCardAuthenticationView : ClientBaseView<GiftCardAuthenticationPresenter>{
        fun onOtpRequested()
        fun onSuccessGettingOtp()
        fun onErrorGettingOtp(message: String)
        fun onSuccessfullyValidatingOtp()
        fun onErrorValidatingOtp(message: String)
    }

    interface GiftCardAuthenticationPresenter : ClientBasePresenter{
        /**
         * Requesting the code and validating it are separate calls, and onOtpRequested is distinct
         * from onSuccessGettingOtp.
         */
        fun getOtp()
        fun validateOtp(otp: String)
    }

    interface GiftCardAgreementView : ClientBaseView<GiftCardAgreementPresenter>{
        fun onSuccessfullyGettingAgreement(response : GiftCardInfoResponse)
        fun onErrorGettingAgreement(message : String)
        fun onSuccessfullyAcceptingAgreement()
        fun onErrorAcceptingAgreement(message : String)
        fun setProgressBarVisibility(visibility: Boolean)
    }

    interface GiftCardAgreementPresenter : ClientBasePresenter{
        fun getGiftCardAgreement(giftCardId: String)
        /**
         * The agreement text is passed back together with the order id when it is accepted.
         */
        fun acceptAgreement(agreement : String , orderId : String)
    }

}
