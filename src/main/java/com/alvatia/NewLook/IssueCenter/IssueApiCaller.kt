/*
 * Runs the issue center's network calls through the injected UserClient. Work runs on the io
 * scheduler and results arrive on the main thread. Each outcome is reported to the caller's
 * CallBack. Card tracking subscriptions go into one CompositeDisposable, and order results must
 * pass a success check first.
 */
package com.alvatia.NewLook.IssueCenter

import com.alvatia.App
import com.alvatia.NewLook.IssueCenter.Models.CardTracking.CardTrackingModel
import com.alvatia.NewOrder.Model.OrderResponseModel
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.CallBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class IssueApiCaller: IssueApiWrapper {

    @Inject
    lateinit var userClient: UserClient

    /**
     * Holds the card tracking subscription; only getCardTrackingDetails adds to it.
     */
    private val disposables = CompositeDisposable()

    init {
        App.appComponent!!.inject(this)
    }

    /**
     * Callbacks fire from doOnNext and doOnError on the main thread. The empty subscribe handlers
     * stop an error from reaching RxJava's global error handler. A null error message becomes an
     * empty string.
     */
    override fun getCardTrackingDetails(callBack: CallBack<CardTrackingModel>) {
        disposables.add(userClient.getCardTrackingDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    callBack.onFailure(it.message ?: "")
                }.doOnNext {
                    callBack.onSuccess(it)
                }
                .subscribe({}, {}))
    }

    override fun getOrders(callBack: CallBack<OrderResponseModel>) {
        // Sends case=active_with_drawdown as the only parameter.
        val params = HashMap<String, String>()
        params["case"] = ACTIVE_WITH_DRAWDOWN

        userClient.getOrdersNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<OrderResponseModel>() {
                    override fun onComplete() {
                        Timber.d("ORDER Fetch Complete", "")
                    }

                    override fun onNext(t: OrderResponseModel) {
                        // Any result other than the exact string "success" counts as a failure;
                        // for example, a result of "error" reaches the callback as "Error Loading
                        // Result".
                        if (t.result == "success") {
                            callBack.onSuccess(t)
                        } else {
                            callBack.onFailure(ERROR_LOADING_RESULT)
                        }
                    }

                    // The Throwable's details are dropped, so the caller sees only the same fixed
                    // message.
                    override fun onError(e: Throwable) {
                        Timber.d("Orders Fetch Error", "")
                        callBack.onFailure(ERROR_LOADING_RESULT)
                    }

                })
    }

    companion object {
        private const val ERROR_LOADING_RESULT = "Error Loading Result"
        private const val ACTIVE_WITH_DRAWDOWN = "active_with_drawdown"
    }

}
