/*
 * Presenter that asks the repository for the credit score and turns the outcome into view calls.
 * getCreditScore shows the dialog and passes itself as the listener, and each callback hides the
 * dialog first.
 */
package com.alvatia.CreditScore

import com.alvatia.App
import com.alvatia.CreditScore.model.CreditScoreResponse

class CreditScoreImpl(private val creditScoreView: CreditScoreView) : CreditScoreInteractor.onCreditScoreResponse,
    CreditScorePresenter {
    private var creditScoreRepository: CreditScoreRepository
    private var GOOD = "Good"
    private var MEDIUM = "Medium"
    internal var LOW = "low"
    private var BAD = "bad"

    init {
        App.appComponent!!.inject(this)
        creditScoreRepository = CreditScoreRepository()
    }

    override fun getCreditScore() {
        creditScoreView.showProgressDialog()
        creditScoreRepository.getCreditScore(this)
    }


    /**
     * The dialog is hidden and the view tells the user the score could not be fetched; the score
     * and error views keep their state.
     */
    override fun onApiError(message: String?) {
        creditScoreView.hideProgressDialog()
        creditScoreView.onApiError()
    }

    override fun onSuccess(creditScoreResponse: CreditScoreResponse) {
        creditScoreView.hideProgressDialog()
        // A known status maps to a positive value and shows the score widget, while anything else
        // maps to 0 and shows the error view; for example, "Medium" leads to setData(60f,
        // "Medium").
        val progress = setProgress(creditScoreResponse.data!!.creditScore)
        if (progress > 0) {
            val status = creditScoreResponse.data!!.creditScore
            creditScoreView.hideError()
            creditScoreView.showCreditProgress()
            creditScoreView.setData(progress, status)
            App.allAnalytics!!.logEvent("Credit Score Success")
        } else {
            creditScoreView.showError()
            creditScoreView.hideCreditScoreProgress()
            App.allAnalytics!!.logEvent("Credit Score Error")
        }

    }

    /**
     * Matching is exact and case-sensitive, so "good" or "Low" return 0, and a null status also
     * returns 0.
     */
    private fun setProgress(creditScore: String?): Float {
        if (creditScore.equals(GOOD)) {
            return 80f
        } else if (creditScore.equals(MEDIUM)) {
            return 60f
        } else if (creditScore.equals(LOW)) {
            return 30f
        } else if (creditScore.equals(BAD)) {
            return 10f
        }
        return 0f
    }

}
