/*
 * Entry point the view calls to start fetching the credit score.
 */
package com.alvatia.CreditScore

interface CreditScorePresenter {
    fun getCreditScore()
}
