/*
 * Receives user-document status for a PhotoIdFragment and passes each model to
 * populateUserDocuments, dismissing the progress dialog on every outcome. On completion or error
 * it re-enables the refresh-documents view. On error it also shows a network-error snackbar whose
 * retry calls getUserDocumentsStatus, then fills the screen from the fragment's cache via
 * fillWithCache.
 */
package com.alvatia.Verification.fragments

import android.support.annotation.RequiresApi
import com.alvatia.R
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class UserDocumentsStatusObserver(private val fragment : PhotoIdFragment) : DisposableObserver<UserDocumentsModel>(){
    override fun onComplete() {
        fragment.root.findViewById<TypefaceTextView>(R.id.refresh_documents).isEnabled = true
        fragment.hideProgressDialog()
        Timber.tag("PhotoIdFragment").d("Get User Documents Status onComplete")
    }

    @RequiresApi(21)
    override fun onError(e: Throwable) {
        // The dialog is dismissed before the try, so a failure in the view or snackbar code cannot
        // leave it showing.
        fragment.hideProgressDialog()
        try{
            fragment.root.findViewById<TypefaceTextView>(R.id.refresh_documents).isEnabled = true
            Utils.showSnackbarActionable(fragment.mActivity,fragment.getString(R.string.network_error), fragment.getString(R.string.RETRY)){
                fragment.getUserDocumentsStatus()
            }
            fragment.fillWithCache()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @RequiresApi(21)
    override fun onNext(userDocumentsModel: UserDocumentsModel) {
        Timber.tag("PhotoIdFragment").d("Get User Documents Status onNext")
        fragment.hideProgressDialog()
        try{
            fragment.populateUserDocuments(userDocumentsModel)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
