/*
 * Declares paired view and presenter interfaces for the cash-loan screens: EMI lookup, placing an
 * order, bank-details entry and order confirmation. Each view extends ClientBaseView typed by its
 * own presenter, and each presenter extends ClientBasePresenter, so every presenter implementing
 * them must also supply onAttach and onDetach.
 */
package com.alvatia.NewLook.CashLoan

import com.alvatia.NewLook.ClientBasePresenter
import com.alvatia.NewLook.ClientBaseView
import com.alvatia.model.EmiCalResponse
import com.alvatia.model.SelectEmi.SelectEmiModel

interface CashLoanContract {


    interface View : ClientBaseView<Presenter> {

        fun onSuccessGettingEMI(emiCalResponse : EmiCalResponse)
        fun onErrorGettingEMI(error : String)

        fun progressDialogVisibility(visibility : Boolean)

    }

    interface Presenter : ClientBasePresenter {

        fun getEMI(map : HashMap<String , Any>)

    }


    interface CashLoanView : ClientBaseView<CashLoanPresenter> {

        fun progressDialogVisibility(visibility : Boolean)


    }

    interface CashLoanPresenter : ClientBasePresenter {

        fun placeOrder(emiModel : SelectEmiModel , tenure: String)

    }


    interface DoNotHaveBankAccountView : ClientBaseView<DoNotHaveBankAccountPresenter> {

        fun onSuccessFullyAddingBankDetails()

        fun onInvalidBankDetails(message: String)

        fun onErrorAddingBankDetails()
    }

    interface DoNotHaveBankAccountPresenter : ClientBasePresenter {

        fun validateBankDetails()
    }

    /**
     * CashLoanConfirmationPresenter hides the progress bar before calling either result method,
     * and calls neither once it has detached.
     */
    interface ConfirmationView : ClientBaseView<ConfirmationPresenter> {
        fun onSuccessFullyPlacingOrder()

        fun onErrorPlacingOrder(message : String)

        fun setProgressBarVisibility(visibility : Boolean)

    }


    interface ConfirmationPresenter : ClientBasePresenter  {
        /**
         * accountId is sent unchanged as bank_account_id, alongside the price, name and URL taken
         * from the model.
         */
        fun placeOrder(emiModel: SelectEmiModel , tenure : String , accountId : String)
    }




}
