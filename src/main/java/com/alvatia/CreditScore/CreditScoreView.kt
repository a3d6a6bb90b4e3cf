/*
 * Callbacks the credit score presenter drives: progress dialog, score widget, error view, title
 * and failure notice.
 */
package com.alvatia.CreditScore

interface CreditScoreView {
    fun onApiError()
    fun hideProgressDialog()
    fun showProgressDialog()
    fun setData(score: Float, title: String?)
    fun setCreditScoreTitle(title: String)
    fun showCreditProgress()
    fun hideCreditScoreProgress()
    fun showError()
    fun hideError()
}
