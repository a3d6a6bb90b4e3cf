package com.alvatia.NewLook.EcomHome

import com.alvatia.NewOrder.Model.Loan

/**
 * Ecommerce Home fragment navigation interface
 */
interface EcomNavigator {

    /**
     *  When pay now button clicked at Loan
     * */
    fun onLoanPayNowClick(loan: Loan)


    /**
     * When pay now button clicked at Loan which is under DPD
     *
     * @param list all loans with this or higher DPD
     * */
    fun onLoanPayNowEnforced(list: List<Loan>)

}
