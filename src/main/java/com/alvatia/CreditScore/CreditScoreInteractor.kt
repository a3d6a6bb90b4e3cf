/*
 * Callback contract that the repository uses to hand the presenter either a parsed response or an
 * error message.
 */
package com.alvatia.CreditScore

import com.alvatia.CreditScore.model.CreditScoreResponse

interface CreditScoreInteractor {
    interface onCreditScoreResponse  {
        fun onApiError(message: String?)
        fun onSuccess(creditScoreResponse: CreditScoreResponse)
    }

}
