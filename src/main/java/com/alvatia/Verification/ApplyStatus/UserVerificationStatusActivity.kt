/*
 * Shows how far a user's verification application has progressed, as a row of numbered step
 * indicators with a message area under several steps. onCreate injects dependencies and then calls
 * getApplyStatus, which fetches an ApplyStatusModel off the main thread and renders it on the main
 * thread. Rendering first resets the indicators with clearAllStatus, then sends each stage entry
 * to setApprovalStatus if it is completed, or to setErrorStatus if not. Marking a later stage
 * complete also marks every earlier stage, and each completed step turns the next indicator green.
 * The refresh button repeats the fetch, and the pending request is dropped on each new fetch and
 * on destroy.
 */
package com.alvatia.Verification.ApplyStatus

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.LinearLayout

import com.crashlytics.android.Crashlytics
import com.alvatia.App
import com.alvatia.Home.HomeActivity
import com.alvatia.R
import com.alvatia.Verification.DocRejectionActivity
import com.alvatia.Verification.ProfilePreviewActivity
import com.alvatia.Verification.VerificationActivity
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ApplyStatusModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_user_verification_status_activty.*

class UserVerificationStatusActivity : AppCompatActivity() {

    // Source of the status request. It is filled by the injection in onCreate, so nothing may read
    // it before that call.
    @Inject
    lateinit var mProductClient: UserClient
    // Its throughElsewhere flag decides where the back action leads.
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var mActivty: Activity
    lateinit var mProgressDialog: Dialog
    lateinit var statusLayout:LinearLayout
    lateinit var message: String
    // Holds the single status subscription, so it can be dropped before a refresh or when the
    // screen is destroyed.
    private val disposables = CompositeDisposable()

    // Disposing the pending request here stops its callbacks from touching views after the
    // activity is gone.
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    // The flag is cleared before leaving, so the jump to HomeActivity (without animation,
    // finishing this screen) happens once. When the flag is false, the default back behaviour
    // runs.
    override fun onBackPressed() {
        if (pm.throughElsewhere) {
            pm.throughElsewhere = false
            val intent = Intent(mActivty, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else
            super.onBackPressed()
    }

    // Injection must run before pm or mProductClient is read. The layout must be set before
    // onClicks and getApplyStatus, because both use the synthetic views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_verification_status_activty)
        App.appComponent!!.inject(this)
        mActivty = this
        App.allAnalytics!!.visitedScreen(AllAnalytics.CHECK_STATUS_SCREEN)
        mProgressDialog = Dialog(mActivty!!, R.style.progress_dialog)
        statusLayout=findViewById<LinearLayout>(R.id.status_layout)
        item_name.text = getString(R.string.verification_status)
        message = intent.getStringExtra(TAG)
        onClicks()
        getApplyStatus()
    }

    // Step 1 done: its number is removed, it gets the ok circle, and the review indicator turns
    // green as the next active step. The other set*Complete methods follow the same pattern for
    // their step.
    private fun setDocumentUploadComplete() {
        verificationStatus_docUploadstatus.text=""
        verificationStatus_docUploadstatus.setBackgroundResource(R.drawable.circle_ok)
        verificationStatus_docReviewStatus.setBackgroundResource(R.drawable.circle_green)
    }

    private fun setDocumentReviewComplete() {
        verificationStatus_docReviewStatus.text=""
        verificationStatus_docReviewStatus.setBackgroundResource(R.drawable.circle_ok)
        app_review_text.text=getString(R.string.your_documents_are_checked_and_verifed)
        identity_verify_text.text=getString(R.string.your_identity_is_being_checked)
        verificationStatus_identityStatus.setBackgroundResource(R.drawable.circle_green)

    }

    private fun setIdentityVerificationComplete() {
        verificationStatus_identityStatus.text=""
        verificationStatus_identityStatus.setBackgroundResource(R.drawable.circle_ok)
        identity_verify_text.text=getString(R.string.your_identity_is_verified)
        risk_approval_text.text=getString(R.string.your_credit_score_is_being_generated)
        verificationStatus_riskStatus.setBackgroundResource(R.drawable.circle_green)
    }

    private fun setRiskApprovalComplete() {
        verificationStatus_riskStatus.text=""
        verificationStatus_riskStatus.setBackgroundResource(R.drawable.circle_ok)
        risk_approval_text.text=getString(R.string.your_credit_score_is_generated)
    }

    private fun setAllComplete() {
        verificationStatus_approveStatus.text=""
        verificationStatus_approveStatus.setBackgroundResource(R.drawable.circle_ok)
    }

    // Action 0 (rejection, from setErrorStatus) shows the action button and replaces the
    // VerificationActivity listener set in onClicks with one that opens DocRejectionActivity.
    // Action 1 hides the button, and any other value leaves it unchanged. A null messageType
    // throws at the setButtonImage call, and onNext's catch absorbs it.
    private fun showDocumentErrorLayout(message: String?, action: Int, messageType: String?) {
        if (messageType == "error") {
            verificationStatus_docReviewErrorll.visibility = View.VISIBLE
        } else {
            verificationStatus_docReviewErrorll.visibility = View.GONE
        }
        if (action == 0) {
            verificationStatus_docReviewErrorAction.visibility = View.VISIBLE
            verificationStatus_docReviewErrorAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(mActivty, DocRejectionActivity::class.java)
                    startActivity(intent)
                }
            })
        } else if (action == 1) {
            verificationStatus_docReviewErrorAction.visibility = View.GONE
        }
        setButtonImage(verificationStatus_docReviewStatus, messageType!!, message, verificationStatus_docReviewErrorMessage)
    }

    // Same logic as the document section, but the action opens ProfilePreviewActivity.
    private fun showIdentityVerificationErrorLayout(message: String?, action: Int, messageType: String?) {
        if (messageType == "error") {
            identity_Errorll.visibility = View.VISIBLE
        } else {
            identity_Errorll.visibility = View.GONE
        }
        if (action == 0) {
            identity_ErrorAction.visibility = View.VISIBLE
            identity_ErrorAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(mActivty, ProfilePreviewActivity::class.java)
                    startActivity(intent)
                }
            })
        } else if (action == 1) {
            identity_ErrorAction.visibility = View.GONE
        }
        setButtonImage(verificationStatus_identityStatus, messageType!!, message, identity_ErrorMessage)
    }

    // The risk section never offers an action, so its button is always hidden.
    private fun showRiskErrorLayout(message: String?, messageType: String?) {
        if (messageType == "error") {
            risk_Errorll.visibility = View.VISIBLE
        } else {
            risk_Errorll.visibility = View.GONE
        }
            risk_ErrorAction.visibility = View.GONE

        setButtonImage(verificationStatus_riskStatus, messageType!!, message, risk_ErrorMessage)
    }

    // Used for detail type "other": the stage name picks the section. A credit limit stage whose
    // stageStatus contains "Approved" (for example "Approved by risk") is shown as steps 4 and 5
    // complete rather than as an error. A null stageStatus throws, and stages not listed here
    // change nothing.
    private fun showStageErrorLayout(stage: String?, description: String?, stageStatus: String?, messageType: String?) {
        if (stage == DOCUMENTS_VERIFICATION) {
            showDocumentErrorLayout(description, 1, messageType)
        } else if (stage == IDENTITY_VERIFICATION) {
            showIdentityVerificationErrorLayout(description, 1, messageType)
        } else if (stage == CREDIT_LIMIT_APPROVAL) {
            if (stageStatus!!.contains(APPROVED)) {
                setRiskApprovalComplete()
                setAllComplete()
            } else
                showRiskErrorLayout(description, messageType)
        }
    }

    // The progress dialog stays up until onNext or onError hides it. Clearing first disposes any
    // earlier request, so repeated refreshes cannot render over each other.
    private fun getApplyStatus() {
        val statusMessage = getString(R.string.loading)
        UIUtils.rcProgressDialog(mProgressDialog, statusMessage)
        disposables.clear()
        disposables.add(mProductClient.getApplyStatus().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ApplyStatusModel>() {
                    override fun onNext(applyStatusModel: ApplyStatusModel) {
                        try {
                            statusLayout.visibility=View.VISIBLE
                            hideProgressDialog()
                            clearAllStatus()
                                // Entries are applied in list order, so a later entry can
                                // overwrite what an earlier one drew. Only details[0] is read: an
                                // empty details list throws, and the catch below stops processing
                                // the remaining entries.
                                for (i in applyStatusModel.status.indices) {
                                    if (applyStatusModel.status[i].isCompleted)
                                        setApprovalStatus(applyStatusModel.status[i].stage)
                                    else {
                                        setErrorStatus(applyStatusModel.status[i].details[0].type,applyStatusModel.status[i].details[0].description,
                                                applyStatusModel.status[i].stage, applyStatusModel.status[i].stageStatus, applyStatusModel.status[i].messageType)
                                    }
                                }

                        } catch (ex: Exception) {
                            // Any exception while rendering is only logged. The dialog was already
                            // hidden, so the screen is left partly drawn.
                            Crashlytics.log("User Verification Activity")
                        }
                    }

                    // The status layout is made visible only in onNext, so after a failure it
                    // keeps whatever visibility it had before.
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivty, getString(R.string.something_went_wrong))

                    }

                    // Nothing left to do here; the dialog is hidden as soon as data arrives.
                    override fun onComplete() {

                    }
                }))

    }

    // Only the "error" type changes the step indicator and shows the message
    private fun setButtonImage(button: TypefaceTextView?, messageType: String, message: String?, messageView: TypefaceTextView?) {
        // Both views are asserted non-null in the error branch. For every other type, the
        // indicator keeps the gray or green state set by clearAllStatus or by earlier stages.
        when (messageType) {

            "success" ->
                return
            "error" -> {
                button!!.text=""
                button.setBackgroundResource(R.drawable.circle_error)
                messageView!!.text=message
                return
            }
            "progress" ->
                return
            else ->
                return
        }
    }

    // Restores the numbered gray circles 2 to 5, empties the error messages and hides the error
    // sections, so a refresh starts from a blank state. The upload indicator is not reset here.
    private fun clearAllStatus() {
        verificationStatus_docReviewStatus.setBackgroundResource(R.drawable.circle_gray)
        verificationStatus_docReviewStatus.text="2"
        verificationStatus_identityStatus.setBackgroundResource(R.drawable.circle_gray)
        verificationStatus_identityStatus.text="3"
        verificationStatus_riskStatus.setBackgroundResource(R.drawable.circle_gray)
        verificationStatus_riskStatus.text="4"
        verificationStatus_approveStatus.setBackgroundResource(R.drawable.circle_gray)
        verificationStatus_approveStatus.text="5"
        verificationStatus_docReviewErrorMessage.text=""
        identity_ErrorMessage.text=""
        risk_ErrorMessage.text=""
        verificationStatus_docReviewErrorll.visibility = View.GONE
        identity_Errorll.visibility = View.GONE
        risk_Errorll.visibility = View.GONE
    }


    //Sets approved tags in progress
    fun setApprovalStatus(tag: String?) {
        // This runs before the tag is checked, so any completed entry, even one with an unknown
        // tag, shows step 1 as done. Example: IDENTITY_VERIFICATION marks upload, review and
        // identity ok and turns the risk circle green.
        setDocumentUploadComplete()
        if (tag == DOCUMENTS_UPLOAD)
            setDocumentUploadComplete()
        else if (tag == DOCUMENTS_VERIFICATION) {
            setDocumentUploadComplete()
            setDocumentReviewComplete()
        } else if (tag == IDENTITY_VERIFICATION) {
            setDocumentUploadComplete()
            setDocumentReviewComplete()
            setIdentityVerificationComplete()
        } else if (tag == CREDIT_LIMIT_APPROVAL) {
            setDocumentUploadComplete()
            setDocumentReviewComplete()
            setIdentityVerificationComplete()
            setRiskApprovalComplete()
            setAllComplete()
        } else if (tag == APPROVED) {
            setDocumentUploadComplete()
            setDocumentReviewComplete()
            setIdentityVerificationComplete()
            setRiskApprovalComplete()
            setAllComplete()
        }
    }

    //Sets the error tags
    fun setErrorStatus(tag: String?, description: String?, stage: String?,
                               stageStatus: String?, messageType: String?) {
        // The tag is the type of the entry's first detail. Matching is exact and case-sensitive,
        // and an unknown type shows nothing.
        if (tag == APPLICATION_REJECTED)
            showDocumentErrorLayout(description, 0, messageType)
        else if (tag == KYC_REJECTED)
            showIdentityVerificationErrorLayout(description, 0, messageType)
        else if (tag == OTHER) {
            showStageErrorLayout(stage, description, stageStatus, messageType)
        }

    }

    // The back arrow routes through onBackPressed, so it follows the same throughElsewhere rule.
    // The document action listener set here is only a default until showDocumentErrorLayout
    // replaces it.
    fun onClicks()
    {
        action_image.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onBackPressed()
            }

        })
        verificationStatus_docReviewErrorAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mActivty, VerificationActivity::class.java)
                startActivity(intent)
            }
        })
        status_refresh.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    getApplyStatus()
                }
        })
    }
    // Dismisses only while the dialog is showing. Any exception from dismiss is printed and
    // ignored.
    private fun hideProgressDialog() {
        try {
            if ((mProgressDialog != null) && mProgressDialog!!.isShowing()) {
                mProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    // Stage names and detail types are compared with these strings by exact equality, so they must
    // match the server values character for character. TAG is the key of the intent extra read in
    // onCreate.
    companion object {
        val VERIFY_PROCESS = "Verify process"
        val CHECK_STATUS = "Check status"
        val DOCUMENTS_UPLOAD = "Upload Documents"
        val DOCUMENTS_VERIFICATION = "Document Verification"
        val IDENTITY_VERIFICATION = "Identity Verification"
        val CREDIT_LIMIT_APPROVAL = "Credit Limit Approval"
        val APPROVED = "Approved"
        val KYC_REJECTED = "KYC Rejected"
        val APPLICATION_REJECTED = "Application Rejected"
        val OTHER = "other"
        val TAG="tag"
    }
}
