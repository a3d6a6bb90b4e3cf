/*
 * Toggles Form 60 selection for a PhotoIdFragment when its view is clicked. If the preference says
 * Form 60 is on, it unchecks the checkbox, clears the flag locally without a server call, and
 * reloads document status. Otherwise it shows a progress dialog and sends selectForm60 with mail
 * and form_60 set, running on the io scheduler and observing on the main thread. Only a "success"
 * result sets the flag, checks the box and reloads status. Any other result, or an error, leaves
 * the box unchecked and shows a failure snackbar.
 */
package com.alvatia.Verification.fragments

import android.view.View
import android.widget.CheckBox
import com.alvatia.R
import com.alvatia.model.GenericResponse
import com.alvatia.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.HashMap

class Form60ClickListener(private val fragment: PhotoIdFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (fragment.pm.isForm60Enable){
            fragment.root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  false
            fragment.pm.isForm60Enable = false
            fragment.getUserDocumentsStatus()
        }else{
            fragment.showProgressDialog()
            // Both flags are sent as true, so this request only ever enables Form 60.
            val options = HashMap<String, Boolean>()
            options.put("mail", true)
            options.put("form_60", true)
            fragment.mUserClient.selectForm60(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<GenericResponse>() {
                        override fun onComplete() {
                            fragment.hideProgressDialog()
                            Timber.tag("PhotoIdFragment").d("Select Form 60 Complete")
                        }

                        override fun onError(e: Throwable) {
                            fragment.root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  false
                            fragment.hideProgressDialog()
                            try {
                                Utils.snackPeak(fragment.mActivity, fragment.getString(R.string.form_60_fail))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onNext(genericResponse: GenericResponse) {
                            fragment.hideProgressDialog()
                            if (genericResponse.result == "success"){
                                fragment.pm.isForm60Enable = true
                                fragment.root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  true
                                fragment.getUserDocumentsStatus()
                                // Checks that the fragment is still attached before calling
                                // getString, which needs a host context.
                                if (fragment.mActivity != null &&  fragment.isAdded)
                                    Utils.snackPeak(fragment.mActivity, fragment.getString(R.string.form_60_success))
                            }else{
                                fragment.root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  false
                                if (fragment.mActivity != null && fragment.isAdded)
                                    Utils.snackPeak(fragment.mActivity, fragment.getString(R.string.form_60_fail))
                            }
                        }

                    })
        }
    }

}
