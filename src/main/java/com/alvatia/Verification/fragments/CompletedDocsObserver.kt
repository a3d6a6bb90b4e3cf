/*
 * Receives the user-documents stream for a CompletedPhotoFragment and passes each emitted model to
 * the fragment's populateUserDocuments. On error it shows an actionable network-error snackbar
 * whose retry action calls the fragment's getAllDocs again. Completion is only logged.
 */
package com.alvatia.Verification.fragments

import android.support.annotation.RequiresApi
import com.alvatia.R
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.Utils
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class CompletedDocsObserver(private val fragment : CompletedPhotoFragment) : DisposableObserver<UserDocumentsModel>(){
    override fun onComplete() {
        Timber.tag("CompletePhotoFragment").d("Get User Documents Status onComplete")
    }

    override fun onError(e: Throwable) {
        try{
            // If the fragment has no activity, the !! throws and the catch below absorbs it, so no
            // snackbar appears.
            Utils.showSnackbarActionable(fragment.activity!!,fragment.getString(R.string.network_error), fragment.getString(R.string.retry)){
                fragment.getAllDocs()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @RequiresApi(21)
    override fun onNext(userDocumentsModel: UserDocumentsModel) {
        Timber.tag("CompletePhotoFragment").d("Get User Documents Status onNext")
        try{
            fragment.populateUserDocuments(userDocumentsModel)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
