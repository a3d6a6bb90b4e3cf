/*
 * Shows the user's submitted verification documents with each one's review status, and lets the
 * user view them, retake the selfie with agent, open or re-sign the agreement, or discard the
 * whole application. onCreateView injects dependencies, prepares views and starts getAllDocs,
 * which runs again on every onResume. The fetched UserDocumentsModel goes through
 * populateUserDocuments, which writes URLs and upload flags into PreferencesManager and fragment
 * fields and fills the status text views; checkUploadStatus then draws thumbnails from those
 * stored values. A new photo goes from optionChosen through openCamera, onActivityResult,
 * requestImageUpload and getS3Model, and its outcome comes back as EventBus events, which are
 * received only between onStart and onStop.
 */
package com.alvatia.Verification.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.gson.Gson
import com.itextpdf.text.Image
import com.alvatia.ApiCalls.S3Api.GetS3LinkListener
import com.alvatia.ApiCalls.S3Api.S3ApiCall
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.Permission.PermissionsManager
import com.alvatia.R
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.Verification.AgreementActivity
import com.alvatia.Verification.OtherDocuments
import com.alvatia.WetSign.FilesAdapter
import com.alvatia.WetSign.WetSignActivity
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.ChatMessage
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.model.S3ImageParamsResponseModel
import com.alvatia.model.event.ImageError
import com.alvatia.model.event.RCImageUploadFailure
import com.alvatia.model.event.RCImageUploadJobSuccess
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.Constants
import com.alvatia.util.Constants.ImageUploadStatus
import com.alvatia.util.Constants.ImageUploadTag
import com.alvatia.util.ImageUpload.DefaultCallback
import com.alvatia.util.ImageUpload.EasyImage
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompact
import com.alvatia.util.addColonCompactPlus
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import javax.inject.Inject

import timber.log.Timber

class CompletedPhotoFragment : Fragment() {
    /**
     * Set true only when an agreement-form document with sequence 1 has a non-empty URL. Together
     * with dmiForm it lets openForm and the chooser fall back to showing that URL as an image.
     */
    private var isAgreementForm = false
    /**
     * Becomes true only when the agreement form with sequence 1 is APPROVED, and nothing in this
     * class sets it back to false. openForm uses it to choose between opening the agreement
     * directly and showing the chooser sheet.
     */
    private var isWetSignApproved = false

    /**
     * Replaced each time showAgreementChooserDialog or showSelfieWithAgent runs, so it holds only
     * the listener of the most recent sheet.
     */
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener
    private lateinit var myButtonListener: DialogButtonBottomSheet.ButtonOnClickListener
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored there.
     */
    private val PERMISSION_REQUEST_CODE = 200

    lateinit var image: Image
    /**
     * Written both by the agreement-form entry and by an APPROVED ESIGN_PDF entry, so whichever of
     * the two comes later in the document list decides the value.
     */
    private var agreementUrl: String? = ""
    lateinit var mActivity: Activity

    /**
     * Upload tag for the next captured photo. optionChosen sets it before the camera opens, and
     * onImagesPicked reads it to tag the upload.
     */
    internal lateinit var imageType: String
    lateinit var root: View

    /**
     * Image URL of the agreement form with sequence 1. openForm and the chooser show it full
     * screen only when no local file and no agreementUrl are available.
     */
    private var dmiForm: String? = ""
    /**
     * Bank statement, employee ID and salary slip documents that were not REJECTED. It is rebuilt
     * on each non-empty fetch and handed to SalaryUploadActivity by employmentDocs.
     */
    private lateinit var salariedSegment: ArrayList<DocPojo>

    /**
     * The three upload-outcome handlers log a pdfUpload analytics event only while this is true,
     * and then reset it to false.
     */
    private var isAgreementPdf: Boolean = false

    /**
     * Shared scratch field. Each OTHER or salaried document gets a fresh DocPojo assigned here
     * before it is added to its list, so earlier entries are never changed afterwards.
     */
    internal lateinit var docPojo: DocPojo

    private lateinit var imagesUri: ArrayList<String>
    private lateinit var tempUris: ArrayList<String>

    @Inject
    lateinit var pm: PreferencesManager
    /**
     * DocPojo entries for documents named OTHER that have a non-empty URL, handed to
     * OtherDocuments by otherDocs.
     */
    private lateinit var docPojoArrayList: ArrayList<DocPojo>

    lateinit var filename: String
    lateinit var path: String
    /**
     * Absolute path of the captured photo, replaced by the path of its compressed copy.
     * onImagesPicked sets it and requestImageUpload reads it.
     */
    internal lateinit var filePath: String
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Created in onCreateView. discard shows it and hideProgressDialog dismisses it.
     */
    lateinit var mProgressDialog: Dialog
    /**
     * Holds this fragment so EasyImage.openCamera is started from it and the camera result is
     * delivered to this fragment's onActivityResult.
     */
    private lateinit var mFragment: Fragment
    @Inject
    lateinit var userClient: UserClient

    @Inject
    lateinit var chatMessageUtils: ChatMessageUtils

    /**
     * Holds the getAllDocs subscriptions so that onPause can drop any response still in flight
     * before it reaches the views.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sends whatever docPojoArrayList holds at the moment, which is empty until the first
     * non-empty fetch has been processed.
     */
    private fun otherDocs() {
        val intent = Intent(activity, OtherDocuments::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", docPojoArrayList as Serializable)
        intent.putExtra("DATA", bundle)
        activity!!.startActivity(intent)
    }

    /**
     * Asks for confirmation before discard runs. Any exception raised while building or showing
     * the sheet, such as the !! on a detached activity, ends in a toast instead of a crash.
     */
    internal fun modifyApplication() {
        try {
            val mySheet = DialogButtonBottomSheet.newInstance("Confirm", "Are you sure you want to modify your application?", "Yes", "No")
            myButtonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {
                override fun onPositiveClick() {
                    mySheet.dismiss()
                    discard()
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()

                }
            }
            mySheet.connectListener(myButtonListener)
            mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks the server to discard the application. Only a result equal to "success" resets
     * verificationStep to 1 and finishes the host activity; any other result just hides the
     * progress dialog, and a network error shows a snackbar.
     */
    fun discard() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))

        // This subscription is not added to disposables, so onPause does not cancel it; the
        // request runs on a new thread and reports back on the main thread.
        userClient.discard()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileAcceptResponse>() {
                    override fun onNext(s: ProfileAcceptResponse) {
                        // Any exception here, including the !! on a detached activity, is
                        // swallowed, so the screen simply stays open.
                        try {
                            hideProgressDialog()
                            if (s.result == "success") {
                                pm.verificationStep = 1
                                hideProgressDialog()
                                activity!!.finish()
                            }
                        } catch (e: Exception) {

                        }

                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(activity, getString(R.string.something_went_wrong))

                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * If the selfie with agent is already marked UPLOADED, a sheet offers viewing it or uploading
     * it again; otherwise the camera opens straight away with the SELFIE_WITH_AGENT tag.
     */
    private fun uploadSelfieWithAgent() {
        if (pm!!.selfieWithAgentUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            showSelfieWithAgent()
        } else {
            optionChosen(ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
        }
    }

    /**
     * When the agreement is approved, it opens the first source found in this order: the local
     * file in pm.agreementForm, agreementUrl in AgreementActivity, then the dmiForm image. If none
     * of them exists and isAgreementForm is false, nothing happens. When the agreement is not
     * approved, the chooser sheet is shown instead.
     */
    private fun openForm() {
        if (isWetSignApproved) {
            if (!Utils.isEmpty(pm!!.agreementForm)) {
                val temp = ArrayList<File>(listOf(File(pm!!.agreementForm)))
                val filesAdapter = FilesAdapter(context!!, temp)
                filesAdapter.openFile(pm!!.agreementForm)
            } else if (!Utils.isEmpty(agreementUrl)) {
                val intent = Intent(activity, AgreementActivity::class.java)
                intent.putExtra("url", agreementUrl)
                activity!!.startActivity(intent)
            } else if (isAgreementForm) {
                if (!Utils.isEmpty(dmiForm)) {
                    showImageFullscreen(dmiForm)
                } else {
                    Utils.snackPeak(activity, getString(R.string.something_went_wrong))
                }
            }
        } else {
            showAgreementChooserDialog()
        }
    }

    /**
     * This opener and the ones below show the URL last stored in PreferencesManager, either by
     * populateUserDocuments or by an earlier session; showImageFullscreen shows a toast when that
     * URL is empty.
     */
    private fun openSelfie() {
        showImageFullscreen(pm!!.selfieImage)
    }

    private fun openSFront() {
        showImageFullscreen(pm!!.studentFrontImage)
    }

    private fun openSBack() {
        showImageFullscreen(pm!!.studentBackImage)
    }

    private fun openGFront() {
        showImageFullscreen(pm!!.governmentFrontImage)
    }

    private fun openGBack() {
        showImageFullscreen(pm!!.governmentBackImage)
    }

    private fun openPBack() {
        showImageFullscreen(pm!!.panImage)
    }

    /**
     * Besides the salaried list, it sets "Complete" to true for SalaryUploadActivity.
     */
    private fun employmentDocs() {
        val intent = Intent(activity, SalaryUploadActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", salariedSegment as Serializable)
        intent.putExtra("DATA", bundle)
        intent.putExtra("Complete", true)
        activity!!.startActivity(intent)
    }

    /**
     * The view is inflated and root is stored before anything else, because populateUserDocuments
     * and checkUploadStatus look up every card view through root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_complete_photo, container, false)
        App.allAnalytics!!.visitedScreen("Completed Form Screen")
        val appComponent = App.appComponent
        // Injection must come before the first pm or mProductClient access below, since those
        // fields are lateinit.
        appComponent!!.inject(this)

        mFragment = this
        mActivity = activity!!

        // The lists are created before getAllDocs starts, so its response always finds them ready
        // to clear and fill.
        docPojoArrayList = ArrayList()
        salariedSegment = ArrayList()
        imagesUri = ArrayList()
        tempUris = ArrayList()

        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)

        // The PAN card is shown only when a PAN image URL is already stored, for example from an
        // earlier session; the salaried branch below shows it anyway.
        if (pm!!.panImage != "") {
            val layout = root.findViewById<LinearLayout>(R.id.pan_front_layout)
            layout.visibility = View.VISIBLE
        }

        // onResume calls getAllDocs as well, so on first display two fetches are started.
        getAllDocs()

        initEasyImage()

        // The modify-application link stays visible only while marvinApprovalStatus is false.
        if (!pm!!.marvinApprovalStatus) {
            root.findViewById<TypefaceTextView>(R.id.modifyApplication).visibility = View.VISIBLE
        } else {
            root.findViewById<TypefaceTextView>(R.id.modifyApplication).visibility = View.GONE
        }

        // Salaried users get the employment-proof and PAN cards in place of the two student ID
        // cards.
        if (pm!!.segment == "salaried") {
            val layout = root.findViewById<LinearLayout>(R.id.student_front_layout)
            layout.visibility = View.GONE

            val layout2 = root.findViewById<LinearLayout>(R.id.student_back_layout)
            layout2.visibility = View.GONE

            val layout3 = root.findViewById<LinearLayout>(R.id.employee_proof_layout)
            layout3.visibility = View.VISIBLE

            val layout4 = root.findViewById<LinearLayout>(R.id.pan_front_layout)
            layout4.visibility = View.VISIBLE
        }
        // Each card's button opens a viewer or flow for that document; the selfie-with-agent
        // button is the only one that can start a new capture.
        root.findViewById<TypefaceTextView>(R.id.modifyApplication).setOnClickListener { modifyApplication() }
        root.findViewById<ImageButton>(R.id.upload_other_docs).setOnClickListener { otherDocs() }
        root.findViewById<ImageButton>(R.id.upload_employment_proof).setOnClickListener { employmentDocs() }
        root.findViewById<ImageButton>(R.id.upload_pan_front).setOnClickListener { openPBack() }
        root.findViewById<ImageButton>(R.id.upload_government_id_back).setOnClickListener { openGBack() }
        root.findViewById<ImageButton>(R.id.upload_government_id_front).setOnClickListener { openGFront() }
        root.findViewById<ImageButton>(R.id.upload_student_id_back).setOnClickListener { openSBack() }
        root.findViewById<ImageButton>(R.id.upload_student_id_front).setOnClickListener { openSFront() }
        root.findViewById<ImageButton>(R.id.upload_selfie).setOnClickListener { openSelfie() }
        root.findViewById<ImageButton>(R.id.upload_agreement_form).setOnClickListener { openForm() }
        root.findViewById<ImageButton>(R.id.upload_selfie_with_agent).setOnClickListener { uploadSelfieWithAgent() }

        return root
    }

    /**
     * Fetches the document statuses on the IO scheduler and handles the response on the main
     * thread. The subscription goes into disposables, so onPause drops it; a failure only shows a
     * snackbar.
     */
    @SuppressLint("RxLeakedSubscription")
    internal fun getAllDocs() {
        disposables.add(mProductClient.userDocumentsStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UserDocumentsModel>() {
                    override fun onNext(model: UserDocumentsModel) {
                        populateUserDocuments(model)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Utils.snackPeak(activity, getString(R.string.something_went_wrong))
                    }

                    override fun onComplete() {

                    }
                }))
    }

    /**
     * A null or empty model returns early without clearing the lists, so the previous lists and
     * views stay as they were. Otherwise the two lists are cleared and every document is handled
     * in list order, so a later entry with the same name overwrites the stored values of an
     * earlier one. Marked for Lollipop because checkUploadStatus calls getDrawable(int), which
     * needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    internal fun populateUserDocuments(model: UserDocumentsModel?) {
        if (model == null || model.documents.isEmpty()) {
            return
        }
        docPojoArrayList!!.clear()
        salariedSegment!!.clear()
        val documentListSize = model.documents.size
        for (i in 0 until documentListSize) {
            val userDocument = model.documents.get(i)
            val userDocumentName = userDocument.userDocumentName
            Timber.tag(TAG).d("Document name: %s", userDocumentName!!)
            // Stored as both the selfie and the profile picture. The upload flag is set whatever
            // the verification status is, even when the URL is empty.
            if (userDocumentName == Constants.SELFIE) {
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    pm!!.selfieImage = userDocument.userDocumentImageUrl!!
                    pm!!.userProfilePic = userDocument.userDocumentImageUrl!!
                }
                val selfieApprovalStatus = root.findViewById<TypefaceTextView>(R.id.selfie_approval_status)
                val selfieRejectReson = root.findViewById<TypefaceTextView>(R.id.selfie_reject_reason)
                updateDocumentCardView(userDocument, selfieApprovalStatus, selfieRejectReson)
                pm!!.selfieUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            } else if (userDocumentName == Constants.PAN) {
                // When a stored PAN URL and the server URL are both non-empty and differ, a
                // mismatch is logged before the server value replaces the stored one.
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    if (!Utils.isEmpty(pm!!.panImage)) {
                        if (pm!!.panImage != userDocument.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                    }
                    pm!!.panImage = userDocument.userDocumentImageUrl!!
                }
                val panApprovalStatus = root.findViewById<TypefaceTextView>(R.id.pan_front_approval_status)
                val panRejectReason = root.findViewById<TypefaceTextView>(R.id.pan_front_reject_reason)
                updateDocumentCardView(userDocument, panApprovalStatus, panRejectReason)
                pm!!.panUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
            } else if (userDocumentName == Constants.STUDENT_ID) {
                // Sequence 1 is the front and sequence 2 is the back; documents with any other
                // sequence are ignored.
                if (userDocument.userDocumentSequence == 1) {
                    if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                        pm!!.studentFrontImage = userDocument.userDocumentImageUrl!!
                    }
                    // If userDocumentNbr is null, the !! throws inside this try, so
                    // pm.studentIdNumber keeps its previous value.
                    try {
                        root.findViewById<TypefaceTextView>(R.id.student_numabr_front).text = getString(R.string.id_number)
                                .addColonCompact(userDocument.userDocumentNbr)
                        pm!!.studentIdNumber = userDocument.userDocumentNbr!!
                    } catch (e: Exception) {

                    }

                    val sFrontApprovalStatus = root.findViewById<TypefaceTextView>(R.id.student_front_approval_status)
                    val sFrontRejectReason = root.findViewById<TypefaceTextView>(R.id.student_front_reject_reason)
                    updateDocumentCardView(userDocument, sFrontApprovalStatus, sFrontRejectReason)
                    pm!!.studentIdFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocument.userDocumentSequence == 2) {
                    if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                        pm!!.studentBackImage = userDocument.userDocumentImageUrl!!
                    }
                    try {
                        // With no number on the back, the number saved for the front is shown.
                        // That number comes from this pass only if the front appeared earlier in
                        // the list; otherwise it is the value from an earlier fetch.
                        if (userDocument.userDocumentNbr == null) {
                            root.findViewById<TypefaceTextView>(R.id.student_numabr_back)
                                    .setText(getString(R.string.id_number)
                                            .addColonCompact(pm!!.studentIdNumber))
                        } else {
                            root.findViewById<TypefaceTextView>(R.id.student_numabr_back)
                                    .setText(getString(R.string.id_number)
                                            .addColonCompact(userDocument.userDocumentNbr))
                        }
                    } catch (e: Exception) {

                    }

                    val sBackApprovalStatus = root.findViewById<TypefaceTextView>(R.id.student_back_approval_status)
                    val sbackRejectReason = root.findViewById<TypefaceTextView>(R.id.student_back_reject_reason)
                    updateDocumentCardView(userDocument, sBackApprovalStatus, sbackRejectReason)
                    pm!!.studentIdBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            } else if (userDocumentName == Constants.AADHAAR ||
                    userDocumentName == Constants.DRIVING ||
                    userDocumentName == Constants.PASSPORT ||
                    userDocumentName == Constants.VOTER) {
                // All four ID names feed the same two government cards, so when several are
                // present the last one in the list decides the images and the status shown.
                if (userDocument.userDocumentSequence == 1) {
                    if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                        pm!!.governmentFrontImage = userDocument.userDocumentImageUrl!!
                    }

                    val gFrontApprovalStatus = root.findViewById<TypefaceTextView>(R.id.government_front_approval_status)
                    val gFrontRejectReason = root.findViewById<TypefaceTextView>(R.id.government_front_reject_reason)
                    updateDocumentCardView(userDocument, gFrontApprovalStatus, gFrontRejectReason)
                    pm!!.addressProofFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocument.userDocumentSequence == 2) {
                    if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                        pm!!.governmentBackImage = userDocument.userDocumentImageUrl!!
                    }

                    val gBackApprovalStatus = root.findViewById<TypefaceTextView>(R.id.government_back_approval_status)
                    val gBackRejectReason = root.findViewById<TypefaceTextView>(R.id.government_back_reject_reason)
                    updateDocumentCardView(userDocument, gBackApprovalStatus, gBackRejectReason)
                    pm!!.addressProofBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            } else if (userDocumentName == Constants.AGREEMENT_FORM) {
                // Only sequence 1 is used. agreementUrl is assigned here even when the URL is
                // empty, which overwrites any value set by an earlier ESIGN_PDF entry.
                if (userDocument.userDocumentSequence != null && userDocument.userDocumentSequence == 1) {
                    if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                        isAgreementForm = true
                        dmiForm = userDocument.userDocumentImageUrl
                    }
                    if (userDocument.userDocumentVerificationStatus == "APPROVED") {
                        isWetSignApproved = true
                    }
                    agreementUrl = userDocument.userDocumentImageUrl

                    val aFormApprovalStatus = root.findViewById<TypefaceTextView>(R.id.agreement_form_approval_status)
                    val aFormRejectReason = root.findViewById<TypefaceTextView>(R.id.agreement_form_reject_reason)
                    updateDocumentCardView(userDocument, aFormApprovalStatus, aFormRejectReason)
                    pm!!.agreementUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            } else if (userDocumentName == Constants.ESIGN_PDF) {
                // Only an approved e-signed PDF sets agreementUrl; this branch updates no card.
                if (userDocument.userDocumentVerificationStatus == "APPROVED") {
                    agreementUrl = userDocument.userDocumentImageUrl
                }
            } else if (userDocumentName == Constants.SELFIE_WITH_AGENT) {
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    pm!!.selfieWithAgentImage = userDocument.userDocumentImageUrl!!
                }
                val swaApprovalStatus = root.findViewById<TypefaceTextView>(R.id.selfie_with_agent_approval_status)
                val swaRejectReason = root.findViewById<TypefaceTextView>(R.id.selfie_with_agent_reject_reason)
                updateDocumentCardView(userDocument, swaApprovalStatus, swaRejectReason)
                pm!!.selfieWithAgentUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus

            } else if (userDocumentName == Constants.OTHER) {
                // Entries without a URL are skipped. userDocumentNbr is stored as the extension,
                // and "image" is used when it is empty.
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    docPojo = DocPojo()
                    docPojo.setImageUrls(userDocument.userDocumentImageUrl!!)
                    if (!Utils.isEmpty(userDocument.userDocumentNbr)) {
                        docPojo.setExtensions(userDocument.userDocumentNbr!!)
                    } else {
                        docPojo.setExtensions("image")
                    }
                    docPojoArrayList!!.add(docPojo)
                }
            } else if (userDocumentName == Constants.BANK_STATEMENT) {
                // Same mismatch check as PAN. The status text always shows the verification
                // status, but a REJECTED statement is left out of salariedSegment while still
                // being marked UPLOADED.
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    if (!Utils.isEmpty(pm!!.bankStatementImage)) {
                        if (pm!!.bankStatementImage != userDocument.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                    }
                    pm!!.bankStatementImage = userDocument.userDocumentImageUrl!!
                    root.findViewById<TypefaceTextView>(R.id.employment_proof_bs).text = getString(R.string.bank_statement)
                            .addColonCompactPlus(userDocument.userDocumentVerificationStatus)
                    if (userDocument.userDocumentVerificationStatus != "REJECTED") {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(userDocument.userDocumentImageUrl!!)
                        if (!Utils.isEmpty(userDocument.userDocumentNbr)) {
                            docPojo.setExtensions(userDocument.userDocumentNbr!!)
                        } else {
                            docPojo.setExtensions("image")
                        }
                        docPojo.setType(Constants.BANK_STATEMENT)
                        salariedSegment!!.add(docPojo)
                    }
                    pm!!.bankStatementUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            } else if (userDocumentName == Constants.EMPLOYEE_ID) {
                // Follows the bank-statement pattern: the stored URL is overwritten, the status
                // text is filled in, and only non-REJECTED documents are added, tagged with
                // EMPLOYEE_ID.
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    if (!Utils.isEmpty(pm!!.employeeIDImage)) {
                        if (pm!!.employeeIDImage != userDocument.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                    }
                    pm!!.employeeIDImage = userDocument.userDocumentImageUrl!!
                    root.findViewById<TypefaceTextView>(R.id.employment_proof_ei).text = getString(R.string.employee_id).addColonCompactPlus(userDocument.userDocumentVerificationStatus)
                    if (userDocument.userDocumentVerificationStatus != "REJECTED") {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(userDocument.userDocumentImageUrl!!)
                        if (!Utils.isEmpty(userDocument.userDocumentNbr)) {
                            docPojo.setExtensions(userDocument.userDocumentNbr!!)
                        } else {
                            docPojo.setExtensions("image")
                        }
                        docPojo.setType(Constants.EMPLOYEE_ID)
                        salariedSegment!!.add(docPojo)
                    }
                    pm!!.employeeIDUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            } else if (userDocumentName == Constants.SALARY_SLIP) {
                // Follows the bank-statement pattern with the SALARY_SLIP tag.
                if (!Utils.isEmpty(userDocument.userDocumentImageUrl)) {
                    if (!Utils.isEmpty(pm!!.salarySlipImage)) {
                        if (pm!!.salarySlipImage != userDocument.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                    }
                    pm!!.salarySlipImage = userDocument.userDocumentImageUrl!!
                    root.findViewById<TypefaceTextView>(R.id.employment_proof_ss).text = getString(R.string.salary_slip).addColonCompactPlus(userDocument.userDocumentVerificationStatus)
                    if (userDocument.userDocumentVerificationStatus != "REJECTED") {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(userDocument.userDocumentImageUrl!!)
                        if (!Utils.isEmpty(userDocument.userDocumentNbr)) {
                            docPojo.setExtensions(userDocument.userDocumentNbr!!)
                        } else {
                            docPojo.setExtensions("image")
                        }
                        docPojo.setType(Constants.SALARY_SLIP)
                        salariedSegment!!.add(docPojo)
                    }
                    pm!!.setSalarySlipStatus(ImageUploadStatus.UPLOADED.imageUploadStatus)
                }
            }
        }
        // Reads the stored upload flags, so documents marked UPLOADED in an earlier session still
        // get thumbnails even if this response did not include them.
        checkUploadStatus()
    }

    /**
     * The status is matched against the companion constants. Any other value, including null,
     * leaves the status text unchanged. Only the reason text is cleared here, so a reason view
     * made VISIBLE by an earlier pass stays visible with empty text.
     */
    private fun updateDocumentCardView(document: UserDocumentsModel.Document,
                                       approvalStatusTextView: TextView?, rejectReasonTextView: TextView) {
        val verificationStatus = document.userDocumentVerificationStatus
        rejectReasonTextView.text = ""
        when (verificationStatus) {
            APPROVED -> {
                // APPROVED shows the localized "accepted" string, while the other states show the
                // raw status value.
                approvalStatusTextView!!.text = getString(R.string.status).addColonCompactPlus(getString(R.string.accepted))
                approvalStatusTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
            }
            REJECTED -> {
                approvalStatusTextView!!.text = getString(R.string.status).addColonCompactPlus(verificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                // Reasons containing "Fraud" are never shown; the reason text stays blank. A null
                // reason leaves it blank too.
                if (document.userDocumentRejectReason?.contains("Fraud") == false) {
                    rejectReasonTextView.text = document.userDocumentRejectReason
                    rejectReasonTextView.visibility = View.VISIBLE
                }
            }
            PENDING -> {
                approvalStatusTextView!!.text = getString(R.string.status).addColonCompactPlus(verificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
            }
            EXPIRED -> {
                approvalStatusTextView!!.text = getString(R.string.status).addColonCompactPlus(verificationStatus)
                approvalStatusTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.blue_accent_700))
                // EXPIRED always shows the same expiry message in the reason view, whatever reason
                // the server gave.
                rejectReasonTextView.text = activity!!.getString(R.string.your_document_has_expired)
                rejectReasonTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An empty or null path shows a toast and opens nothing. Otherwise the path is passed as
     * "image_path" with "local" set to false.
     */
    private fun showImageFullscreen(path: String?) {
        if (Utils.isEmpty(path)) {
            Toast.makeText(activity, "Image not found", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(activity, ImageViewActivity::class.java)
        intent.putExtra("local", false)
        intent.putExtra("image_path", path)
        activity!!.startActivity(intent)
    }

    /**
     * Each flag marked UPLOADED loads its stored image into the matching button. The agreement
     * thumbnail comes from pm.agreementForm, the local file path, not from the server URL. The
     * three employment flags all set the same edit icon on one button, so any one of them is
     * enough.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun checkUploadStatus() {
        if (pm!!.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_selfie)
            setDocumentImage(imageButton, pm!!.selfieImage)
        }
        if (pm!!.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_government_id_front)
            setDocumentImage(imageButton, pm!!.governmentFrontImage)
        }
        if (pm!!.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_government_id_back)
            setDocumentImage(imageButton, pm!!.governmentBackImage)
        }
        if (pm!!.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_student_id_front)
            setDocumentImage(imageButton, pm!!.studentFrontImage)
        }
        if (pm!!.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_student_id_back)
            setDocumentImage(imageButton, pm!!.studentBackImage)
        }
        if (pm!!.agreementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_agreement_form)
            setDocumentImage(imageButton, pm!!.agreementForm)
        }
        if (pm!!.selfieWithAgentUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_selfie_with_agent)
            setDocumentImage(imageButton, pm!!.selfieWithAgentImage)
        }
        if (pm!!.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_pan_front)
            setDocumentImage(imageButton, pm!!.panImage)
        }
        if (pm!!.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_employment_proof)
            imageButton.setImageDrawable(mActivity!!.getDrawable(R.drawable.icon_edit_white))
        }
        if (pm!!.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_employment_proof)
            imageButton.setImageDrawable(mActivity!!.getDrawable(R.drawable.icon_edit_white))
        }
        if (pm!!.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
            val imageButton = root.findViewById<ImageButton>(R.id.upload_employment_proof)
            imageButton.setImageDrawable(mActivity!!.getDrawable(R.drawable.icon_edit_white))
        }
    }

    /**
     * Glide decodes the path as a bitmap, crops it to the center and draws it as a circle. The
     * placeholder is shown while loading and also when loading fails.
     */
    private fun setDocumentImage(imageButton: ImageButton?, path: String?) {
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.new_placeholder)
                .error(R.drawable.new_placeholder)
                .into(object : BitmapImageViewTarget(imageButton!!) {
                    override fun setResource(resource: Bitmap) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                        circularBitmapDrawable.isCircular = true
                        imageButton!!.setImageDrawable(circularBitmapDrawable)
                    }
                })
    }

    /**
     * The result is handed to EasyImage. Only type 23, the value openCamera passes, is acted on,
     * and only the first returned file is used even though gallery multi-pick is enabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d(TAG, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity!!, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {
                e.printStackTrace()
            }

            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource, intType: Int) {
                when (intType) {
                    23 -> {
                        filePath = imageFiles[0].absolutePath
                        filePath = Utils.compressImage(filePath, 0)!!
                        // An empty compressed path shows a toast and stops here, so nothing is
                        // uploaded.
                        if (Utils.isEmpty(filePath)) {
                            Toast.makeText(activity, "Failed! Please try again", Toast.LENGTH_SHORT).show()
                        } else {
                            requestImageUpload(imageType)
                        }
                    }
                }
            }

            // When the user cancels the camera, the photo file it left behind is deleted.
            override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                if (source === EasyImage.ImageSource.CAMERA) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(activity!!)
                    photoFile?.delete()
                }
            }
        })
    }

    /**
     * Logs the upload, then packs the compressed path, used as both thumbnail paths, and the tag
     * into an ImageMessage JSON string. That string is wrapped in an IMAGE ChatMessage keyed by
     * the user's full name and phone and stamped with the current time, and sentStatus is set to 0
     * before getS3Model is called.
     */
    private fun requestImageUpload(s: String) {
        App.allAnalytics!!.documentUpload(s, "Completed Profile Screen")

        val chatId = pm!!.fullname
        val mMobile = pm!!.phoneNumber
        val chatMsg: ChatMessage.ImageMessage = ChatMessage.ImageMessage()
        chatMsg.thumbnailFilePath = filePath
        chatMsg.thumbnailSmallFilePath = filePath
        chatMsg.image_tag = s
        val sgson = Gson().toJson(chatMsg)
        val mChatMessage: ChatMessage = ChatMessage(chatId, mMobile, sgson, System.currentTimeMillis(), ChatMessage.TYPE.IMAGE, 0, 0)
        mChatMessage.sentStatus = 0
        getS3Model(mChatMessage)
    }

    /**
     * Requests upload parameters, then passes the message and parameters to
     * chatMessageUtils.triggerFileUploadJob. On failure an ImageError is posted, which this
     * fragment handles only while it is registered between onStart and onStop.
     */
    fun getS3Model(chatMsg: ChatMessage) {

        val s3api = S3ApiCall()
        s3api.getS3Model(object : GetS3LinkListener {
            override fun onSuccess(model: S3ImageParamsResponseModel) {
                chatMessageUtils.triggerFileUploadJob(chatMsg, model)
            }

            override fun onFail(throwable: Throwable) {
                EventBus.getDefault().post(ImageError())
            }

        })
    }

    /**
     * Item 1 opens WetSignActivity. Item 2 opens the first source found: the local file via
     * openFileForNougat, agreementUrl in AgreementActivity, the dmiForm image, and finally a "not
     * uploaded yet" snackbar; openForm has no such final fallback.
     */
    private fun showAgreementChooserDialog() {
        val mySheet = DialogBottomSheet.newInstance("Please Select", "Select Images & Upload PDF", "View PDF")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                val intent = Intent(mActivity, WetSignActivity::class.java)
                mActivity.startActivity(intent)
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                mySheet.dismiss()
                if (!Utils.isEmpty(pm!!.agreementForm)) {
                    Utils.openFileForNougat(activity!!, File(pm!!.agreementForm))
                } else if (!Utils.isEmpty(agreementUrl)) {
                    val intent = Intent(activity, AgreementActivity::class.java)
                    intent.putExtra("url", agreementUrl)
                    activity!!.startActivity(intent)
                } else if (isAgreementForm) {
                    if (!Utils.isEmpty(dmiForm)) {
                        showImageFullscreen(dmiForm)
                    } else {
                        Utils.snackPeak(activity, getString(R.string.something_went_wrong))
                    }
                } else {
                    Utils.snackPeak(activity, getString(R.string.not_uploaded_yet))
                }

            }

            override fun onItem3Click() {
                //not needed
            }

            override fun onItem4Click() {
                //not needed
            }

            override fun onItem5Click() {
                //not needed
            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }

    /**
     * Item 1 views the stored selfie with agent and item 2 starts a new capture with the same tag.
     */
    private fun showSelfieWithAgent() {
        val mySheet = DialogBottomSheet.newInstance("Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                showImageFullscreen(pm!!.selfieWithAgentImage)
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                optionChosen(ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
                mySheet.dismiss()
            }

            override fun onItem3Click() {
                //not needed
            }

            override fun onItem4Click() {
                //not needed
            }

            override fun onItem5Click() {
                //not needed
            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }


    /**
     * Skips the dismiss when the fragment is no longer attached.
     */
    private fun hideProgressDialog() {
        if (activity != null) {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread. The message JSON
     * is parsed back to read the tag, and only a non-empty tag schedules a refresh.
     */
    fun onEventMainThread(success: RCImageUploadJobSuccess) {
        hideProgressDialog()
        val image_msg = Gson().fromJson<ChatMessage.ImageMessage>(success.chatMessage.message, ChatMessage.ImageMessage::class.java)

        Utils.snackPeak(activity, getString(R.string.upload_success))

        if (isAgreementPdf) {
            App.allAnalytics!!.pdfUpload("Uploaded", 0)
            isAgreementPdf = false
        }

        if (image_msg.image_tag != null && image_msg.image_tag!!.length > 0) {
             val handler = Handler()
                // The Handler is bound to the main looper because this handler runs on the main
                // thread. After 500 ms, the fetch runs only if the fragment is still resumed.
                handler.postDelayed({ if (isResumed) getAllDocs() }, 500)
        }
    }

    /**
     * Posted by getS3Model when the upload parameters cannot be fetched.
     */
    fun onEventMainThread(error: ImageError) {
        hideProgressDialog()
        if (isAgreementPdf) {
            App.allAnalytics!!.pdfUpload("Failed", 0)
            isAgreementPdf = false
        }
        Utils.snackPeak(activity, "Upload failed, please retry!")

    }

    fun onEventMainThread(error: RCImageUploadFailure) {
        hideProgressDialog()
        Utils.snackPeak(activity, "Upload failed, please retry!")
        if (isAgreementPdf) {
            App.allAnalytics!!.pdfUpload("Failed", 0)
            isAgreementPdf = false
        }
    }

    /**
     * Registering in onStart and unregistering in onStop limits event delivery to the time the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The tag must be stored before the camera opens, because onImagesPicked reads imageType when
     * the result comes back.
     */
    private fun optionChosen(image_type: String) {
        imageType = image_type
        openCamera()
    }

    /**
     * Clears any earlier EasyImage configuration, then sets the images folder under external
     * storage and allows multiple gallery picks.
     */
    private fun initEasyImage() {
        EasyImage.clearConfiguration(activity!!)
        EasyImage.configuration(activity!!)
                .setImagesFolderName(Environment.getExternalStorageDirectory().absolutePath + "/alvatia/")
                .setAllowMultiplePickInGallery(true)

    }

    /**
     * Refetches each time the fragment is resumed, so changes made in screens opened from here
     * appear on return.
     */
    override fun onResume() {
        super.onResume()
        getAllDocs()
    }

    /**
     * Clearing disposables drops any pending getAllDocs response while the fragment is not
     * visible.
     */
    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    /**
     * Opens the front camera with type 23 from mFragment; if the camera permission is missing, it
     * requests permissions instead.
     */
    fun openCamera() {
        if (PermissionsManager.haveCameraPermissions(mActivity)) {
            EasyImage.openCamera(mFragment, 23, EasyImage.CameraType.FRONT)
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)

    }

    /**
     * An empty grantResults array does nothing. Otherwise the permission is checked again through
     * PermissionsManager rather than through grantResults. If it is still missing, a snackbar is
     * shown and, on Android M and later, a dialog whose OK asks again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> if (grantResults.size != 0) {
                if (PermissionsManager.haveCameraPermissions(mActivity)) {
                    EasyImage.openCamera(mFragment, 23, EasyImage.CameraType.FRONT)
                } else {
                    Utils.snackPeak(mActivity, "Permission Denied")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showMessageOKCancel("You need to allow access to camera the permissions",
                                DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermission()
                                    }
                                })
                        return
                    }

                }
            }

        }
    }

    /**
     * OK runs the given listener, while Cancel only closes the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show()
    }

    /**
     * The four status strings are what updateDocumentCardView matches against, and TAG labels the
     * Timber logs.
     */
    companion object {
        private val TAG = "CompletePhotoFragment"
        private val APPROVED = "APPROVED"
        private val EXPIRED = "EXPIRED"
        private val PENDING = "PENDING"
        private val REJECTED = "REJECTED"
    }
}
