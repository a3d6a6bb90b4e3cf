/*
 * Fetches the credit score through the injected user client and reports the outcome to a listener.
 * The request runs on the IO scheduler and is delivered on the main thread, so the listener's
 * callbacks can update views. A response counts as success only when its result equals "success"
 * exactly; any other result, and any stream error, goes to onApiError with a message that may be
 * null.
 */
package com.alvatia.CreditScore

import com.alvatia.App
import com.alvatia.CreditScore.model.CreditScoreResponse
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.PreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CreditScoreRepository {
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Injection in init fills the clients before getCreditScore can use userClient.
     */
    init {
        App.appComponent!!.inject(this)
    }

    fun getCreditScore(listener: CreditScoreInteractor.onCreditScoreResponse) {

        userClient.getCreditScore()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<CreditScoreResponse>() {
                override fun onNext(creditScoreResponse: CreditScoreResponse) {
                    if (creditScoreResponse.result.equals("success")) {
                        listener.onSuccess(creditScoreResponse)
                    } else {
                        listener.onApiError(creditScoreResponse.message)
                    }

                }

                override fun onError(e: Throwable) {
                    listener.onApiError(e.message)
                }

                override fun onComplete() {

                }
            })
    }

}
