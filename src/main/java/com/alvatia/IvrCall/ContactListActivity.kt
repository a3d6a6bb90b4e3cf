/*
 * Lets the user pick a phone contact as a reference, confirm its details in a full-screen dialog
 * and ask the presenter to place a verification call, then shows the verified contacts the
 * presenter reports back. The picked name and number pass through the dialog, which must add a
 * "relation" before onConfirm sends them to verifyContact and on to the presenter. After the
 * presenter reports the call request succeeded, onPause checks on an io thread whether the phone
 * is ringing and sets the flags shared through ClientDataHolder. onResume then asks again for call
 * status when those flags call for it. The isCallIncoming flag survives recreation through the
 * saved instance state.
 */
package com.alvatia.IvrCall

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.telephony.TelephonyManager
import android.view.View

import com.alvatia.App
import com.alvatia.IvrCall.model.IvrResponse
import com.alvatia.NewLook.ClientContract
import com.alvatia.NewLook.ClientDataHolder
import com.alvatia.R
import com.alvatia.Verification.OnClicksUtils
import com.alvatia.model.GenericResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.space
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_contact_list_.*

import javax.inject.Inject

class ContactListActivity : AppCompatActivity(), FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        ClientContract.IvrView, ContactListAdapter.RetryClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Injected from the init block during construction, so it is set before onCreate and every
     * later callback; App.appComponent must already exist, or the !! throws.
     */
    @Inject
    lateinit var clientDataHolder: ClientDataHolder
    private lateinit var presenter: ClientContract.IvrPresenter
    private lateinit var mProgressDialog: Dialog

    private var dialogFragment: FullScreenDialogFragment? = null
    /**
     * Set true once the presenter confirms a call request and cleared in loadData when the phone
     * is found ringing.
     */
    private var isCallIncoming: Boolean = false
    /**
     * Switches the verify button from opening the contact picker to finishing the flow; only
     * onAllContactsVerified sets it, and it is not saved across recreation.
     */
    private var isComplete: Boolean = false
    private val analytics: AllAnalytics? = App.allAnalytics

    init {
        App.appComponent!!.inject(this)
    }

    /**
     * An adapter row's retry reuses the same path as a freshly confirmed contact.
     */
    override fun onRetryClick(number: String, relation: String, name: String) {
        verifyContact(number, relation, name)
    }


    /**
     * Left unset until the first status arrives; onResume uses isInitialized to fetch status on
     * first display.
     */
    private lateinit var ivrResponse: IvrResponse

    companion object {
        const val PICK_CONTACT = 2015
        const val CONTACTS = "content://contacts"
        const val CALL_INCOMING = "call incoming"
    }

    override fun onDiscard() {}

    override fun onDiscardFromExtraAction(actionId: Int, result: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_list_)
        analytics!!.visitedScreen("Contact reference screen")
        item_name.text = getString(R.string.contact_reference)
        action_image.setOnClickListener { onBackPressed() }
        mProgressDialog = Dialog(this, R.style.progress_dialog)
        setPresenter(IvrPresenter(this))
        // Restoring the flag lets a call requested before recreation still be checked in the next
        // onPause.
        if (savedInstanceState != null) {
            isCallIncoming = savedInstanceState.getBoolean(CALL_INCOMING)
        }
        setListeners()
    }

    private fun setListeners() {

        verifyContact_verify.setOnClickListener {
            if (!isComplete) {
                analytics!!.buttonPressed("Complete verification button", "Contact reference screen")
                val contactPickerIntent = Intent(Intent.ACTION_PICK, Uri.parse(CONTACTS))
                // Restricting the picker to phone rows makes the returned cursor carry the NUMBER
                // and DISPLAY_NAME columns read below.
                contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                startActivityForResult(contactPickerIntent, PICK_CONTACT)
            } else {
                analytics!!.buttonPressed("Pick contact button", "Contact reference screen")
                // Marks the contact reference step done before opening the next screen and closing
                // this one.
                App.pm!!.contactRefComplete = true
                OnClicksUtils().openScreen(this)
                finish()
            }
        }
        refreshLayout.setOnRefreshListener(this)
    }

    public override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(reqCode, resultCode, data)

        // Other request codes and cancelled picks are ignored.
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                val contactData = data!!.data
                // Only the first row of the picked contact's data is read, and the cursor is
                // closed after the dialog is shown.
                val c = contentResolver.query(contactData!!, null, null, null, null)
                c!!.moveToFirst()
                val number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                showContactDialog(name, number.toString().trim())
                c.close()
            }
        }
    }

    private fun showContactDialog(name: String, phoneNo: String) {
        val bundle = Bundle()
        bundle.putString("name", name)
        bundle.putString("phone_no", phoneNo)
        // ContactDetailFragment receives "name" and "phone_no"; on confirm the returned bundle is
        // expected to also hold "relation".
        dialogFragment = FullScreenDialogFragment.Builder(this)
                .setTitle(getString(R.string.verify_detail))
                .setConfirmButton(getString(R.string.done))
                .setOnConfirmListener(this)
                .setOnDiscardListener(this)
                .setContent(ContactDetailFragment::class.java, bundle)
                .setOnDiscardFromActionListener(this)
                .build()
        dialogFragment!!.show(supportFragmentManager, "dialog")
    }

    /**
     * A null result is ignored, so nothing is sent to the presenter.
     */
    override fun onConfirm(result: Bundle?) {
        if (result != null) {
            if (validateResult(result)) {
                verifyContact(result.getString("phone_no") ?: "",
                        result.getString("relation") ?: "", result.getString("name") ?: "")
            }
        }
    }

    /**
     * Both onConfirm and onRetryClick end here, and the presenter call is made with whatever
     * strings arrive.
     */
    private fun verifyContact(contact: String, relation: String, name: String) {
        if (contact.isEmpty() || relation.isEmpty()) {
            showInvalidContactDetails(getString(R.string.contact_detail_not_found))
        }
        presenter.makePhoneCall(contact, relation, name)
    }

    private fun showInvalidContactDetails(it: String) {

    }

    /**
     * Checks name, then phone, then relation, and stops at the first empty one. For example, a
     * bundle with "name" set but no "phone_no" reports phone_not_found and returns false.
     */
    private fun validateResult(result: Bundle): Boolean {
        val mName = result.getString("name") ?: ""
        val mNumber = result.getString("phone_no") ?: ""
        val mRelation = result.getString("relation") ?: ""
        if (mName.isEmpty()) {
            showInvalidContactDetails(getString(R.string.name_not_found))
            return false
        }
        if (mNumber.isEmpty()) {
            showInvalidContactDetails(getString(R.string.phone_not_found))
            return false
        }
        if (mRelation.isEmpty()) {
            showInvalidContactDetails(getString(R.string.relation_not_found))
            return false
        }
        return true
    }

    /**
     * A fresh layout manager and adapter are built on each status result, so the list is replaced
     * by response.data.
     */
    private fun setupRecycler(response: IvrResponse) {
        contacts_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        contacts_list.adapter = ContactListAdapter(this, response.data)
    }

    /**
     * Only records that a call was requested; whether it arrived is judged in onPause through
     * loadData.
     */
    override fun onSuccessMakingPhoneCall(response: GenericResponse) {
        isCallIncoming = true
    }

    override fun onErrorMakingPhoneCall(error: String) {
        Utils.snackPeak(this, error)
    }

    /**
     * Marking verified and clearing shouldVerify stops onResume from querying again until loadData
     * sets the flags again.
     */
    override fun onSuccessGettingPhoneCallStatus(response: IvrResponse) {
        refreshLayout.isRefreshing = false
        clientDataHolder.haveVerified = true
        clientDataHolder.shouldVerify = false
        ivrResponse = response
        setupRecycler(response)
    }

    override fun onErrorGettingPhoneCallStatus(error: String) {
        refreshLayout.isRefreshing = false
        Utils.snackPeak(this, error)
    }


    override fun setPresenter(presenter: ClientContract.IvrPresenter) {
        this.presenter = presenter
    }

    override fun onPause() {
        super.onPause()
        getSaveData()

    }

    /**
     * Runs loadData on the io scheduler and only prints errors; the returned Disposable is not
     * kept by onPause.
     */
    private fun getSaveData(): Disposable {
        return Single.fromCallable<Unit> { loadData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    it.printStackTrace()
                }.subscribe(Consumer<Unit> { })
    }

    private fun loadData() {
        // A requested call found ringing sets shouldVerify true and haveVerified false, so the
        // next onResume fetches status. Any other case sets both flags false.
        if (isCallIncoming && isCallActive()) {
            clientDataHolder.shouldVerify = true
            clientDataHolder.haveVerified = false
            isCallIncoming = false
        } else {
            clientDataHolder.shouldVerify = false
            clientDataHolder.haveVerified = false
        }
    }

    // A ringing phone counts as the incoming verification call
    private fun isCallActive(): Boolean {
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.callState == TelephonyManager.CALL_STATE_RINGING
    }

    override fun onResume() {
        super.onResume()
        // Both checks can pass in the same resume, in which case getPhoneCallStatus is requested
        // twice.
        if (!this::ivrResponse.isInitialized) {
            presenter.getPhoneCallStatus()
        }
        if (clientDataHolder.shouldVerify) {
            if (!clientDataHolder.haveVerified) {
                presenter.getPhoneCallStatus()
            }
        }

    }

    /**
     * When true, the progress dialog is shown with the message through UIUtils. When false, it is
     * dismissed only if it is showing.
     */
    override fun handleProgressBarVisibility(visibility: Boolean, message: String) {

        if (visibility) {
            UIUtils.rcProgressDialog(mProgressDialog, message)
        } else {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }


    override fun onSomeContactsVerified(response: IvrResponse, numberVerified: String, remainingReferences: String) {
        contacts_list.visibility = View.VISIBLE
        iv_verify.visibility = View.GONE
        remaining_references.visibility = View.VISIBLE
        // Joins the "need", count and "more contacts" strings with the space infix from util.
        remaining_references.text = (getString(R.string.your_need) space remainingReferences) space getString(R.string.more_contacts_to_proceed_further)

    }

    override fun onNoNumberVerified() {
        contacts_list.visibility = View.GONE
        iv_verify.visibility = View.VISIBLE
        remaining_references.visibility = View.GONE
    }

    /**
     * Setting isComplete makes the next tap on the verify button finish the flow instead of
     * opening the picker.
     */
    override fun onAllContactsVerified(response: IvrResponse) {
        App.allAnalytics!!.logEvent("Contacts verified")
        contacts_list.visibility = View.VISIBLE
        iv_verify.visibility = View.GONE
        remaining_references.visibility = View.VISIBLE
        remaining_references.text = getString(R.string.all_goo_to_go)
        verifyContact_verify.text = getString(R.string.finished)
        isComplete = true
    }

    /**
     * Only isCallIncoming is saved; the list and isComplete are rebuilt when onResume fetches
     * status again.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState!!.putBoolean(CALL_INCOMING, isCallIncoming)
    }

    /**
     * Both status callbacks stop the refresh spinner, whether the request succeeds or fails.
     */
    override fun onRefresh() {
        analytics!!.logEvent("Screen refreshed")
        presenter.getPhoneCallStatus()
    }
}
