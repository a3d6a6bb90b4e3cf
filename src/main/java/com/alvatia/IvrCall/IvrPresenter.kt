/*
 * Drives phone-call verification of contacts: it sends call and status requests through the
 * injected ApiCaller and passes each outcome to the IvrView. Each request first shows the progress
 * bar with a string resource message. Status results go to the view, then are counted against
 * App.pm's contactReferenceCount. This tells the view whether no, some or all contacts are
 * verified. Injection runs in init, so apiCaller is set before any request method runs.
 */
package com.alvatia.IvrCall

import com.alvatia.App
import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.ApiCaller
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.ClientDataHolder
import com.alvatia.R
import com.alvatia.model.GenericResponse
import com.alvatia.util.CallBack
import javax.inject.Inject

class IvrPresenter(val view : ClientContract.IvrView) : ClientContract.IvrPresenter {

    @Inject
    internal lateinit var apiCaller : ApiCaller

    @Inject
    internal lateinit var holder : ClientDataHolder

    init {

        // Fills the lateinit fields; the non-null assertion throws if the app component has not
        // been built yet.
        App.appComponent!!.inject(this)

    }

    override fun makePhoneCall(contact : String,relation : String,name : String) {

        // to_mobile is the same key that getPhoneCallStatus sends on its own.
        val params = HashMap<String,Any>()
        params["to_mobile"] = contact
        params["contact_relation"] = relation
        params["contact_name"] = name

        view.handleProgressBarVisibility(true,App.appContext.getString(R.string.calling))

        apiCaller.makePhoneCall(object : CallBack<GenericResponse> {

            override fun onSuccess(t: GenericResponse) {
                view.onSuccessMakingPhoneCall(t)
            }

            override fun onFailure(message: String) {
                view.handleProgressBarVisibility(false)
                view.onErrorMakingPhoneCall(message)
            }

        } , params)
    }

    override fun getPhoneCallStatus(phone: String, getAll : Boolean) {

        view.handleProgressBarVisibility(true,App.appContext.getString(R.string.loading))

        val params = HashMap<String,Any>()
        params["to_mobile"] = phone

        apiCaller.getCallStatus(object : CallBack<IvrResponse> {

            override fun onSuccess(t: IvrResponse) {
                view.handleProgressBarVisibility(false)
                view.onSuccessGettingPhoneCallStatus(t)
                // Runs after the view has the raw status, so the verification callbacks always
                // come second.
                checkVerifiedNumbers(t)
            }

            override fun onFailure(message: String) {
                view.handleProgressBarVisibility(false)
                view.onErrorGettingPhoneCallStatus(message)
            }

        } , params ,getAll)
    }

    // Compares the completed calls with the expected number of contact references
    private fun checkVerifiedNumbers(t: IvrResponse) {

        // Keeps only entries whose status equals COMPLETED; null entries drop out through the safe
        // call, and the result is null only when data is null.
        val validContactCount = t.data?.filter {  callStatus ->  callStatus?.callStatus == IvrResponse.COMPLETED }
        if (validContactCount != null) {
            // With contactReferenceCount 3 and 2 completed entries, this is "1", and
            // onSomeContactsVerified gets "2" and "1"; with 3 or more, onAllContactsVerified runs
            // instead.
            val pendingContacts = ((App.pm!!.contactReferenceCount)-validContactCount.size).toString()
            if (validContactCount.size < App.pm!!.contactReferenceCount) {
                view.onSomeContactsVerified(t,validContactCount.size.toString(),pendingContacts)
            }
            else if (validContactCount.size >= App.pm!!.contactReferenceCount) {
                view.onAllContactsVerified(t)
            }
        } else {

            // Reached only when data is missing; an empty list counts as zero completed calls.
            view.onNoNumberVerified()
        }
    }

    override fun onAttach() {}
    override fun onDetach() {}

}
