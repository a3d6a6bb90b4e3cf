/*
 * Sends address requests to the backend through an injected ProductClient and hands each reply to
 * a listener. Each public method first runs init to inject the clients and stores its listener in
 * a field. It then builds a map of request fields, or for the full list sends no map, and
 * subscribes on a new thread with results delivered on the main thread. The observers read the
 * listener field only when the reply arrives. So a second call on the same instance before then
 * sends both replies to the newer listener.
 */
package com.alvatia.Profile

import com.alvatia.App
import com.alvatia.Profile.Model.GetAddressResponse
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AddressUtils {

    lateinit var addAddressListener: AddAddressListener
    lateinit var getAddressListener: GetAddressListener
    @Inject lateinit var mProductClient: ProductClient
    @Inject lateinit var userClient: UserClient

    /**
     * SOURCE retention drops this annotation at compile time; it only marks the type parameters
     * that take ADD or REMOVE and enforces nothing.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class ApiAction

    fun addAddress(@ApiAction type: String, addressType: String, locality: String, building: String, city: String,
                   state: String, pincode: String, listener: AddAddressListener) {
        init()
        addAddressListener = listener
        // Keys are the field names sent in the request; every value put here is a String, though
        // the map allows Any.
        val data = HashMap<String, Any>()
        data["address_type"] = addressType
        data["locality"] = locality
        data["building"] = building
        data["city"] = city
        data["state"] = state
        data["pincode"] = pincode
        data["type"] = type

        mProductClient.addAddress(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onNext(s: GenericResponse) {
                        addAddressListener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        addAddressListener.onFail(throwable)
                    }

                    // Left empty: if the stream completes without an item, neither listener method
                    // runs.
                    override fun onComplete() {
                    }
                })
    }

    fun removeAddress(@ApiAction type: String, addressId: String, listener: AddAddressListener) {
        init()
        addAddressListener = listener
        val data = HashMap<String, Any>()
        data["address_id"] = addressId
        data["type"] = type

        // Uses the same client call as addAddress; only the map differs, carrying address_id and
        // the action instead of address fields.
        mProductClient.addAddress(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onNext(s: GenericResponse) {
                        addAddressListener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        addAddressListener.onFail(throwable)
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun getAllAddress(listener: GetAddressListener) {
        init()
        getAddressListener = listener
        // The reply here is a GetAddressResponse and goes to getAddressListener, not
        // addAddressListener.
        mProductClient.allAddress
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GetAddressResponse>() {
                    override fun onNext(s: GetAddressResponse) {
                        getAddressListener.onSuccess(s)
                    }

                    override fun onError(throwable: Throwable) {
                        getAddressListener.onFail(throwable)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Must run before mProductClient is read, so every request method calls it first; it throws
     * NullPointerException if App.appComponent is still null.
     */
    fun init() {
        App.appComponent!!.inject(this)
    }

    companion object {
        const val ADD = "add"
        const val REMOVE = "remove"
    }
}
