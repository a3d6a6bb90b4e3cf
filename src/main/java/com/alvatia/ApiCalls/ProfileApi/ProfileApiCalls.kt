package com.alvatia.ApiCalls.ProfileApi

import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.flavorDagger.FlavorComponent
import com.alvatia.model.event.NewUserModel
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.Profile.ProfileModel.ProfileResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Class is used for profile Api
 */
class ProfileApiCalls {
    /**
     * Kept by this instance only, so a listener is not held after its request. Each call
     * overwrites the listener, but the profile and documents callbacks use the listener passed to
     * their own call.
     */
    private var getProfileListener: GetProfileListener? = null
    private var getDocumentsListener: GetDocumentsListener? = null
    /**
     * Assigned in getNewUserProfile before subscribing, so the callbacks find it initialised.
     */
    private lateinit var getNewProfileListener: GetNewProfileListener

    @Inject
    lateinit var mProductClient: ProductClient

    /**
     * Get profile of user
     * @param listener GetProfileListener to get profile details
     */
    fun getUserProfile(listener: GetProfileListener) {
        // Injection must run first, because mProductClient is lateinit and unset until then.
        init()
        getProfileListener = listener
        mProductClient.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileResponse>() {
                    override fun onError(e: Throwable) {
                       listener.onFail(e)
                    }

                    // Results reach the listener only through onNext or onError. Completion alone
                    // tells it nothing.
                    override fun onComplete() {}


                    override fun onNext(userModel: ProfileResponse) {
                        listener.onSuccess(userModel)
                    }


                })
    }

    /**
     * Get new profile of user
     * @param listener GetNewProfileListener to get profile details
     */
    fun getNewUserProfile(listener: GetNewProfileListener) {
        init()
        getNewProfileListener = listener
        mProductClient.newUserProfile
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<NewUserModel>() {
                    override fun onError(e: Throwable) {
                        getNewProfileListener.onFail(e)
                    }

                    override fun onComplete() {}


                    override fun onNext(userModel: NewUserModel) {
                        getNewProfileListener.onSuccess(userModel)
                    }


                })
    }



    /**
     * Get the user's uploaded documents with their verification status
     * @param listener GetDocumentsListener to get the documents
     */
    fun getUserDocuments(listener: GetDocumentsListener) {
        init()
        getDocumentsListener = listener
        mProductClient.userDocumentsStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<UserDocumentsModel>() {
                    override fun onError(e: Throwable) {
                        listener.onFail(e)
                    }

                    override fun onComplete() {}


                    override fun onNext(model: UserDocumentsModel) {
                        listener.onSuccess(model)
                    }


                })
    }

    /**
     * Requires App.appComponent to be set, or the !! throws. Each call injects mProductClient
     * again.
     */
    fun init() {
        val appComponent: FlavorComponent = App.appComponent!!
        appComponent.inject(this)
    }
}
