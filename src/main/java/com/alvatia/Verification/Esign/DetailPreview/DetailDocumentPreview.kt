/*
 * Shows the user's uploaded verification documents and their review status inside the e-sign flow,
 * and lets the user open each image full screen. onCreateView injects dependencies, sets which
 * cards are visible from preferences, then getAllDocs fetches the document status on an io thread
 * and hands each result to populateUserDocuments on the main thread. populateUserDocuments writes
 * image URLs and upload statuses into pm and fills the status text of each card, then
 * checkUploadStatus loads circular thumbnails for every slot that pm marks as uploaded. The click
 * handlers read those same pm values, or the salariedSegment list built during population, so what
 * they open depends on what the last fetch stored.
 */
package com.alvatia.Verification.Esign.DetailPreview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.R
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.client.ProductClient
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.ui.activities.ImageViewActivity
import com.alvatia.util.AllAnalytics
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * The back and continue buttons cast the host activity to EsignActivity, so this fragment must be
 * attached to that activity.
 */
class DetailDocumentPreview : Fragment() {
    /**
     * Inflated in onCreateView; every view lookup in this class goes through it, so any method run
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var root: View
    /**
     * Both injected fields are set by App.appComponent.inject in onCreateView and must not be read
     * before that call.
     */
    @Inject lateinit var mProductClient: ProductClient
    /**
     * Reassigned for every non-rejected bank statement, employee ID or salary slip; only the most
     * recent one stays here, while each instance is also kept in salariedSegment.
     */
    internal lateinit var docPojo: DocPojo
    @Inject lateinit var pm:  PreferencesManager

    /**
     * Reset to an empty list only in onCreateView; getAllDocs does not clear it, so every populate
     * pass appends to whatever is already there.
     */
    private lateinit var salariedSegment: ArrayList<DocPojo>
    /**
     * Holds the single documents-status subscription so it can be dropped on retry and when the
     * view is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each open function shows the URL last stored in pm for that slot, which may come from an
     * earlier session if this fetch has not finished; an empty URL ends in a toast instead.
     */
    internal fun openSelfie() {
       showImageFullscreen(pm.selfieImage)
   }
    internal fun openSFront() {
        showImageFullscreen(pm.studentFrontImage)
    }
    internal fun openSBack() {
        showImageFullscreen(pm.studentBackImage)
    }
    internal fun openGFront() {
        showImageFullscreen(pm.governmentFrontImage)
    }
    internal fun openGBack() {
        showImageFullscreen(pm.governmentBackImage)
    }

    /**
     * Wired to the PAN card button and shows pm.panImage.
     */
    internal fun openPBack() {
        showImageFullscreen(pm.panImage)
    }
    /**
     * Passes the collected salaried documents as a Serializable list under "ARRAYLIST", wrapped in
     * a Bundle stored under "DATA", with "Complete" set to true; the list is empty until the fetch
     * has delivered employment proofs.
     */
    internal fun employmentDocs() {
        val intent = Intent(activity, SalaryUploadActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", salariedSegment)
        intent.putExtra("DATA", bundle)
        intent.putExtra("Complete", true)
        activity!!.startActivity(intent)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.doc_preview_fragment, container, false)

        App.allAnalytics!!.visitedScreen(AllAnalytics.DETAIL_PREVIEW_DOCUMENT_FRAGMENT)
        // Injection has to come before the pm reads below, since pm is lateinit.
        App.appComponent!!.inject(this)
        salariedSegment = ArrayList()
        // A Form 60 user has no PAN card shown, but the salaried branch below turns it back on, so
        // salaried users always see the PAN card.
        if (pm.isForm60Enable) {
            root.findViewById<View>(R.id.pan_front_layout).visibility = View.GONE
        } else {
            root.findViewById<View>(R.id.pan_front_layout).visibility = View.VISIBLE
        }
        // Segment is compared as an exact string; any other value keeps the layout defaults for
        // the student and employee cards.
        if (pm.segment == "salaried") {
            root.findViewById<View>(R.id.student_front_layout).visibility = View.GONE
            root.findViewById<View>(R.id.student_back_layout).visibility = View.GONE
            root.findViewById<View>(R.id.employee_proof_layout).visibility = View.VISIBLE
            root.findViewById<View>(R.id.pan_front_layout).visibility = View.VISIBLE

        }
        // The fetch is started before the listeners are attached, but the result arrives
        // asynchronously, so early clicks use whatever pm already holds.
        getAllDocs()
        onClicks()
        return root
    }

    override fun onDestroyView() {
        // Clearing before super disposes the subscription while root is still valid, so no
        // callback updates a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    fun onClicks() {

        // Back and continue delegate navigation to EsignActivity; the remaining buttons open
        // previews of the matching document.
        root.findViewById<View>(R.id.detailDoc_back).setOnClickListener { (activity as EsignActivity).gotoDocCreditFormPreview() }
        root.findViewById<View>(R.id.detailDoc_continue).setOnClickListener { (activity as EsignActivity).gotoDocTandC() }
        root.findViewById<View>(R.id.upload_employment_proof).setOnClickListener { employmentDocs() }
        root.findViewById<View>(R.id.upload_pan_front).setOnClickListener { openPBack() }
        root.findViewById<View>(R.id.upload_government_id_back).setOnClickListener { openGBack() }
        root.findViewById<View>(R.id.upload_government_id_front).setOnClickListener { openGFront() }
        root.findViewById<View>(R.id.upload_student_id_back).setOnClickListener { openSBack() }
        root.findViewById<View>(R.id.upload_student_id_front).setOnClickListener { openSFront() }
        root.findViewById<View>(R.id.upload_selfie).setOnClickListener { openSelfie() }
    }
    fun getAllDocs() {
        // Dropping any previous subscription first keeps a retry from leaving two requests feeding
        // the same views.
        disposables.clear()
        disposables.add(mProductClient.userDocumentsStatus
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UserDocumentsModel>() {

                    override fun onNext(userDocumentsModel: UserDocumentsModel) {
                        Timber.d("Get User Documents Status onNext")
                            // Any exception while filling the views, such as a null document name,
                            // is printed and swallowed, so the cards processed before it stay
                            // updated and the rest are skipped.
                            try {
                                populateUserDocuments(userDocumentsModel)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                    }

                    override fun onError(e: Throwable) {
                        // The retry action calls getAllDocs again; if the fragment is detached,
                        // activity!! throws and the snackbar is silently skipped.
                        try {

                            Utils.showSnackbarActionable(activity!!, getString(R.string.network_error), getString(R.string.retry),
                                    { getAllDocs() })

                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }

                    override fun onComplete() {
                        Timber.d("Get User Documents Status onComplete")
                    }
                }))
    }

    internal fun populateUserDocuments(userDocumentsModel: UserDocumentsModel?) {
        // A null model or an empty list returns early, so checkUploadStatus is not run and no
        // thumbnails are refreshed.
        if (userDocumentsModel == null || userDocumentsModel.documents.isEmpty()) return
        val documentSize = userDocumentsModel.documents.size

        var i = 0

        // Documents are processed in list order and dispatched on their name; names that match no
        // branch are ignored.
        while (i < documentSize) {
            val document = userDocumentsModel.documents[i]

            val documentName = document.userDocumentName

            // A null name throws here, which aborts the rest of the loop.
            Timber.tag(TAG).d("Document name: ${documentName!!}")

            // The selfie URL is saved both as the selfie and as the profile picture, and the slot
            // is marked uploaded whatever its verification status.
            if (documentName == Constants.SELFIE) {

                if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                    pm.selfieImage = document.userDocumentImageUrl!!
                }

                updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.selfie_approval_status),
                        root.findViewById<TypefaceTextView>(R.id.selfie_reject_reason))

                pm.selfieUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus


                if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                    pm.userProfilePic = document.userDocumentImageUrl!!
                }

            } else if (documentName == Constants.PAN) {

                if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                    pm.panImage = document.userDocumentImageUrl!!
                }

                updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.pan_front_approval_status),
                        root.findViewById<TypefaceTextView>(R.id.pan_front_reject_reason))

                pm.panUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

            } else if (documentName == Constants.STUDENT_ID) {

                // Sequence 1 is the front and 2 the back; any other sequence number is ignored.
                if (document.userDocumentSequence == 1) {

                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                        pm.studentFrontImage = document.userDocumentImageUrl!!

                    }

                    // If userDocumentNbr is null the text is cleared and the !! throws, so pm
                    // keeps its previous student number; the catch hides that.
                    try {
                        val tvStudentNumber = root.findViewById<TypefaceTextView>(R.id.student_front_number)
                        tvStudentNumber.text = document.userDocumentNbr
                        pm.studentIdNumber = document.userDocumentNbr!!


                    } catch (ignored: Exception) {
                    }

                    updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.student_front_approval_status),
                            root.findViewById<TypefaceTextView>(R.id.student_front_reject_reason))

                    pm.studentIdFrontUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

                } else if (document.userDocumentSequence == 2) {

                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                        pm.studentBackImage = document.userDocumentImageUrl!!

                    }

                    try {
                        val tvStudentNumber = root.findViewById<TypefaceTextView>(R.id.student_back_number)
                        // The back card shows the number stored by the front document, so if the
                        // back comes first in the list it shows the number from an earlier fetch.
                        tvStudentNumber.text = pm.studentIdNumber

                    } catch (ignored: Exception) {
                    }

                    updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.student_back_approval_status),
                            root.findViewById<TypefaceTextView>(R.id.student_back_reject_reason))

                    pm.studentIdBackUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

                }

            } else if (documentName == Constants.AADHAAR || documentName == Constants.VOTER ||
                    documentName == Constants.PASSPORT || documentName == Constants.DRIVING) {

                // Aadhaar, voter, passport and driving documents share one front slot and one back
                // slot, so a later matching document overwrites an earlier one.
                if (document.userDocumentSequence == 1) {

                    // Only PENDING or APPROVED documents update the government cards; REJECTED or
                    // EXPIRED ones leave the card and the pm status untouched, unlike the selfie,
                    // PAN and student slots.
                    if (document.userDocumentVerificationStatus == PENDING || document.userDocumentVerificationStatus == APPROVED) {

                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                            pm.governmentFrontImage = document.userDocumentImageUrl!!

                        }

                        updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.government_front_approval_status),
                                root.findViewById<TypefaceTextView>(R.id.government_front_reject_reason))

                        pm.addressProofFrontUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

                    }

                } else if (document.userDocumentSequence == 2) {

                    if (document.userDocumentVerificationStatus == PENDING || document.userDocumentVerificationStatus == APPROVED) {

                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                            pm.governmentBackImage = document.userDocumentImageUrl!!

                        }

                        updateDocumentCardView(document, root.findViewById<TypefaceTextView>(R.id.government_back_approval_status),
                                root.findViewById<TypefaceTextView>(R.id.government_back_reject_reason))

                        pm.addressProofBackUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

                    }

                }
            } else if (documentName == Constants.BANK_STATEMENT) {
                // Employment proofs are handled only when they carry an image URL; without one,
                // neither the label nor the upload status changes.
                if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                    pm.bankStatementImage = document.userDocumentImageUrl!!
                    val tvBankStatement = root.findViewById<TypefaceTextView>(R.id.employment_proof_bs)
                    val bankStatement = getString(R.string.bank_statement)
                    // The label shows the raw verification status after the document title, for
                    // example the bank statement string with "PENDING".
                    tvBankStatement.text = bankStatement.addColonCompactPlus(document.userDocumentVerificationStatus)

                    // A status other than the three listed keeps the label's current colour.
                    when (document.userDocumentVerificationStatus) {
                        APPROVED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_green_500))
                        PENDING -> root.findViewById<TypefaceTextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.yellow_accent_700))
                        REJECTED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_bs).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_red_400))
                    }
                    // Rejected proofs are left out of the list sent to SalaryUploadActivity.
                    if (document.userDocumentVerificationStatus != REJECTED) {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(document.userDocumentImageUrl!!)
                        // The document number field is used as the file extension, falling back to
                        // "image" when it is empty.
                        if (!Utils.isEmpty(document.userDocumentNbr))
                            docPojo.setExtensions(document.userDocumentNbr!!)
                        else
                            docPojo.setExtensions("image")
                        docPojo.setType(Constants.BANK_STATEMENT)
                        salariedSegment.add(docPojo)
                    }

                    // Marked uploaded even when the proof was rejected.
                    pm.bankStatementUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus

                }
            } else if (documentName == Constants.EMPLOYEE_ID) {
                // Same steps as the bank statement, for the employee ID label and type.
                if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                    pm.employeeIDImage = document.userDocumentImageUrl!!
                    val tvBankStatement = root.findViewById<TypefaceTextView>(R.id.employment_proof_ei)
                    val bankStatement = getString(R.string.employee_id)
                    tvBankStatement.text = bankStatement.addColonCompactPlus(document.userDocumentVerificationStatus)
                    when (document.userDocumentVerificationStatus) {
                        APPROVED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_green_500))
                        PENDING -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.yellow_accent_700))
                        REJECTED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ei).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_red_400))
                    }
                    if (document.userDocumentVerificationStatus != REJECTED) {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(document.userDocumentImageUrl!!)
                        if (!Utils.isEmpty(document.userDocumentNbr))
                            docPojo.setExtensions(document.userDocumentNbr!!)
                        else
                            docPojo.setExtensions("image")
                        docPojo.setType(Constants.EMPLOYEE_ID)
                        salariedSegment.add(docPojo)
                    }

                    pm.employeeIDUploadStatus = Constants.ImageUploadStatus.UPLOADED.imageUploadStatus
                }
            }else if (documentName == Constants.SALARY_SLIP) {
                // Same steps as the bank statement, for the salary slip label and type.
                if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                    pm.salarySlipImage = document.userDocumentImageUrl!!
                    val tvBankStatement = root.findViewById<TypefaceTextView>(R.id.employment_proof_ss)
                    val bankStatement = getString(R.string.salary_slip)
                    tvBankStatement.text = bankStatement.addColonCompactPlus(document.userDocumentVerificationStatus)
                    when (document.userDocumentVerificationStatus) {
                        APPROVED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_green_500))
                        PENDING -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.yellow_accent_700))
                        REJECTED -> root.findViewById<TypefaceTextView>(R.id.employment_proof_ss).setTextColor(ContextCompat.getColor(activity!!,
                                R.color.material_red_400))
                    }
                    if (document.userDocumentVerificationStatus != REJECTED) {
                        docPojo = DocPojo()
                        docPojo.setImageUrls(document.userDocumentImageUrl!!)
                        if (!Utils.isEmpty(document.userDocumentNbr))
                            docPojo.setExtensions(document.userDocumentNbr!!)
                        else
                            docPojo.setExtensions("image")
                        docPojo.setType(Constants.SALARY_SLIP)
                        salariedSegment.add(docPojo)
                    }

                    pm.setSalarySlipStatus(Constants.ImageUploadStatus.UPLOADED.imageUploadStatus)
                }
            }
            i++
        }

        // Thumbnails are loaded only after every document has written its URL and status to pm.
        checkUploadStatus()
    }

    /**
     * The approval view is nullable in the signature, but each status branch dereferences it with
     * !!.
     */
    private fun updateDocumentCardView(document: UserDocumentsModel.Document, approvalStatusTextView: TextView?, rejectReasonTextView: TextView) {
        val approvalStatus = document.userDocumentVerificationStatus
        val tvApprovalStatus = approvalStatusTextView

        val tvRejectReason = rejectReasonTextView
        // The reason text is cleared on every call, but visibility is only ever set to VISIBLE
        // here and never hidden again.
        tvRejectReason.text = ""
        val status = getString(R.string.status)
        // A null or unlisted status leaves the approval text and colour unchanged.
        when (approvalStatus) {
            APPROVED -> {
                // APPROVED shows the localized "accepted" string instead of the raw status, while
                // the other statuses show the raw value.
                tvApprovalStatus!!.text = status.addColonCompactPlus(getString(R.string.accepted))
                tvApprovalStatus.setTextColor(ContextCompat.getColor(activity!!,
                        R.color.material_green_500))
            }
            PENDING -> {
                tvApprovalStatus!!.text = status.addColonCompactPlus(approvalStatus)
                tvApprovalStatus.setTextColor(ContextCompat.getColor(activity!!,
                        R.color.yellow_accent_700))
            }
            REJECTED -> {
                tvApprovalStatus!!.text = status.addColonCompactPlus(approvalStatus)
                tvApprovalStatus.setTextColor(ContextCompat.getColor(activity!!,
                        R.color.material_red_400))
                // Fraud reasons are not shown to the user
                if (document.userDocumentRejectReason?.contains("Fraud") == false) {
                    tvRejectReason.text = document.userDocumentRejectReason
                    tvRejectReason.visibility = View.VISIBLE
                }
            }
            EXPIRED -> {
                tvApprovalStatus!!.text = status.addColonCompactPlus(approvalStatus)
                tvApprovalStatus.setTextColor(ContextCompat.getColor(activity!!,
                        R.color.blue_accent_700))
                // Expired documents always show the fixed expiry message, whatever reject reason
                // the server sent.
                tvRejectReason.text = activity!!.getString(R.string.your_document_has_expired)
                tvRejectReason.visibility = View.VISIBLE
            }
        }
    }

    private fun showImageFullscreen(path: String) {
        // Covers documents that were never fetched or that came back without an image URL.
        if (Utils.isEmpty(path)) {
            Toast.makeText(activity, "Image not found", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(activity, ImageViewActivity::class.java)
        // The path is passed as a remote URL with the local flag set to false.
        intent.putExtra("local", false)
        intent.putExtra("image_path", path)
        activity!!.startActivity(intent)
    }
    /**
     * Upload statuses are read from pm, which keeps values between fetches, so slots marked
     * uploaded earlier also get thumbnails; employment proofs have no thumbnail here.
     */
    private fun checkUploadStatus() {

        if (pm.selfieUploadStatus== Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_selfie) as ImageButton?, pm.selfieImage)
        }

        if (pm.addressProofFrontUploadStatus== Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_government_id_front) as ImageButton?, pm.governmentFrontImage)
        }

        if (pm.addressProofBackUploadStatus== Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_government_id_back) as ImageButton?, pm.governmentBackImage)
        }

        if (pm.studentIdFrontUploadStatus == Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_student_id_front) as ImageButton?, pm.studentFrontImage)
        }

        if (pm.studentIdBackUploadStatus== Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_student_id_back) as ImageButton?, pm.studentBackImage)
        }

        if (pm.panUploadStatus== Constants.ImageUploadStatus.UPLOADED.imageUploadStatus) {
            setDocumentImage(root.findViewById<View>(R.id.upload_pan_front) as ImageButton?, pm.panImage)
        }
    }

    /**
     * Loads the URL as a bitmap, center-cropped, with the placeholder shown while loading and on
     * failure.
     */
    private fun setDocumentImage(imageButton: ImageButton?, path: String) {

        // Glide is bound to the activity, so the request follows the activity lifecycle rather
        // than this fragment's view.
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop() // without this, skips cropping
                .placeholder(R.drawable.new_placeholder)
                .error(R.drawable.new_placeholder)
                .into(object : BitmapImageViewTarget(imageButton!!) {
                    // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable before it
                    // is set on the button.
                    override fun setResource(resource: Bitmap) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity!!.resources, resource)
                        circularBitmapDrawable.isCircular = true
                        imageButton!!.setImageDrawable(circularBitmapDrawable)
                    }
                })
    }
    /**
     * These statuses are matched to userDocumentVerificationStatus by exact, case-sensitive string
     * equality, so a value such as "Approved" matches none of the branches.
     */
    companion object {
        private const val TAG = "DetailDocumentPreview"
        private const val APPROVED = "APPROVED"
        private const val PENDING = "PENDING"
        private const val REJECTED = "REJECTED"
        private const val EXPIRED = "EXPIRED"
    }
}
