package com.alvatia.Verification.fragments

import android.media.MediaPlayer
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alvatia.App
import com.alvatia.DocUpload.DocPojo
import com.alvatia.R
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.Constants
import com.alvatia.util.Constants.AADHAAR
import com.alvatia.util.Constants.BANK_STATEMENT
import com.alvatia.util.Constants.DRIVING
import com.alvatia.util.Constants.EMPLOYEE_ID
import com.alvatia.util.Constants.ImageUploadStatus
import com.alvatia.util.Constants.OTHER
import com.alvatia.util.Constants.PAN
import com.alvatia.util.Constants.PASSPORT
import com.alvatia.util.Constants.SELFIE
import com.alvatia.util.Constants.SELFIE_WITH_AGENT
import com.alvatia.util.Constants.SIGNED_DOCUMENTS
import com.alvatia.util.Constants.STUDENT_ID
import com.alvatia.util.Constants.VOTER
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import javax.inject.Inject
import timber.log.Timber

/**
 * Verification screen showing the user's identity, address and employment documents with their
 * approval state. Image URLs and upload states are cached in PreferencesManager so they survive
 * beyond this fragment.
 */
class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener,
    FullScreenDialogFragment.OnDiscardListener,
    FullScreenDialogFragment.OnDiscardFromExtraActionListener,
        MediaPlayer.OnCompletionListener {

    @Inject
    lateinit var pm: PreferencesManager
    lateinit var root: View
    /**
     * Documents filed under OTHER, rebuilt on every populated response.
     */
    private lateinit var docPojoArrayList: ArrayList<DocPojo>

    /**
     * True when at least one required card shows a rejection that the user has to act on.
     */
    private var evenOneReject = false
    lateinit var docPojo: DocPojo
    /**
     * Employment proofs (bank statement, employee ID, salary slip) that are not rejected, each
     * tagged with its type.
     */
    private lateinit var salariedSegment: ArrayList<DocPojo>

    /**
     * These flags are true while a document still needs action. They start true so a document
     * absent from the response counts as outstanding, but they are not reset per call, so a
     * document dropped from a later response keeps its last value.
     */
    private var isSelfie = true
    private var isSignedDoc = true
    private var isStuFront = true
    private var isStuBack = true
    private var isPan = true

    private var isGovernmentFront = true
    private var isGovernmentBack = true

    /*
     * Fills the document cards from the server's document list, caches image URLs and
     * upload states, then works out whether the profile is complete and whether any
     * document was rejected.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun populateUserDocuments(userDocuments: UserDocumentsModel?) {
        // A null model or an empty document list returns at once, so the flags, lists, cached
        // values and checkUploadStatus all keep their state from the previous call.
        if (userDocuments != null && !userDocuments.documents.isEmpty()) {
            // Only evenOneReject and the two lists are reset for each response. Upload statuses in
            // pm are never set back, so a document seen once stays UPLOADED across calls.
            evenOneReject = false
            // Both lists are rebuilt from scratch so repeated calls don't duplicate entries.
            docPojoArrayList.clear()
            salariedSegment.clear()
            for (document in userDocuments.documents) {
                val userDocumentName = document.userDocumentName

                // The !! throws on a record with a null name, which aborts the whole pass before
                // any completion or rejection check runs.
                Timber.d("PhotoIdFragment", "Document name: ${userDocumentName!!}")

                if (userDocumentName == SELFIE) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        // A mismatch is logged only when a non-empty cached URL differs from the
                        // server's. The server URL then replaces the cache either way.
                        if (!Utils.isEmpty(pm.selfieImage) && pm.selfieImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.selfieImage = document.userDocumentImageUrl!!
                    }

                    // True unless the status is "APPROVED" or "ACCEPTED", so a null or pending
                    // status still counts as outstanding.
                    isSelfie = !(document.userDocumentVerificationStatus == "APPROVED"
                            || document.userDocumentVerificationStatus == "ACCEPTED")
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.selfie_approval_status) as TextView?,
                            root.findViewById<View>(R.id.selfie_reject_reason) as TextView)
                    // The selfie is marked uploaded whenever a selfie record exists, even one with
                    // an empty image URL.
                    pm.selfieUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    pm.userProfilePic = document.userDocumentImageUrl!!
                } else if (userDocumentName == PAN) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.panImage) && pm.panImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.panImage = document.userDocumentImageUrl!!
                    }

                    isPan = !(document.userDocumentVerificationStatus == "APPROVED"
                            || document.userDocumentVerificationStatus == "ACCEPTED")
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.pan_front_approval_status) as TextView?,
                            root.findViewById<View>(R.id.pan_front_reject_reason) as TextView)
                    pm.panUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocumentName == STUDENT_ID) {
                    // Sequence 1 is the front and 2 is the back. A null sequence or any other
                    // value, such as 3, is skipped without touching the card or its cached state.
                    if (document.userDocumentSequence == null || document.userDocumentSequence != 1) {
                        if (document.userDocumentSequence == 2) {
                            if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                                if (!Utils.isEmpty(pm.studentBackImage) && pm.studentBackImage != document.userDocumentImageUrl) {
                                    App.allAnalytics!!.apiMismatch("Document Verification Screen")
                                }
                                pm.studentBackImage = document.userDocumentImageUrl!!
                            }

                            isStuBack = !(document.userDocumentVerificationStatus == "APPROVED"
                                    || document.userDocumentVerificationStatus == "ACCEPTED")
                            try {
                                // With no number on the back record, this falls back to the number
                                // cached from a front record. Depending on list order, that is
                                // either this response's front or one from an earlier call.
                                if (document.userDocumentNbr == null) {
                                    (root.findViewById<TextView>(R.id.student_back_number_back)).text = pm.studentIdNumber
                                } else
                                    (root.findViewById<TextView>(R.id.student_back_number_back)).text = document.userDocumentNbr
                            } catch (ignored: Exception) {
                            }

                            updateDocumentCardView(
                                    document,
                                    root.findViewById<View>(R.id.student_back_approval_status) as TextView?,
                                    root.findViewById<View>(R.id.student_back_reject_reason) as TextView)
                            pm.studentIdBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        }
                    } else {
                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                            if (!Utils.isEmpty(pm.studentFrontImage) && pm.studentFrontImage != document.userDocumentImageUrl) {
                                App.allAnalytics!!.apiMismatch("Document Verification Screen")
                            }
                            pm.studentFrontImage = document.userDocumentImageUrl!!
                        }
                        isStuFront = !(document.userDocumentVerificationStatus == "APPROVED"
                                || document.userDocumentVerificationStatus == "ACCEPTED")

                        try {
                            (root.findViewById<TextView>(R.id.student_back_number_front)).text = document.userDocumentNbr
                            // The !! throws on a missing number after the text is already set, so
                            // the cached number only changes when the record has one. The catch
                            // swallows that and any view lookup failure.
                            pm.studentIdNumber = document.userDocumentNbr!!
                        } catch (ignored: Exception) {
                        }

                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.student_front_approval_status) as TextView?,
                                root.findViewById<View>(R.id.student_front_reject_reason) as TextView)
                        pm.studentIdFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == AADHAAR || userDocumentName == VOTER || userDocumentName == PASSPORT || userDocumentName == DRIVING) {
                    //Side 1 is front
                    if (document.userDocumentSequence == null || document.userDocumentSequence != 1) {
                        if (document.userDocumentSequence == 2) {
                            if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                                if (!Utils.isEmpty(pm.governmentBackImage) && pm.governmentBackImage != document.userDocumentImageUrl) {
                                    App.allAnalytics!!.apiMismatch("Document Verification Screen")
                                }
                                pm.governmentBackImage = document.userDocumentImageUrl!!
                            }
                            // The stored upload type is the document name followed by " Back", so
                            // the label tracks which kind of government ID was sent.
                            pm.backGovernmentUploadType = userDocumentName + " Back"

                            // Unlike the other cards, the government sides count as settled only
                            // on "APPROVED", so an "ACCEPTED" side leaves this flag true.
                            isGovernmentBack = document.userDocumentVerificationStatus != "APPROVED"
                            updateDocumentCardView(
                                    document,
                                    root.findViewById<View>(R.id.government_back_approval_status) as TextView?,
                                    root.findViewById<View>(R.id.government_back_reject_reason) as TextView)
                            pm.addressProofBackUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        }
                    } else {
                        if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                            if (!Utils.isEmpty(pm.governmentFrontImage) && pm.governmentFrontImage != document.userDocumentImageUrl) {
                                App.allAnalytics!!.apiMismatch("Document Verification Screen")
                            }
                            pm.governmentFrontImage = document.userDocumentImageUrl!!
                        }
                        pm.frontGovernmentUploadType = "$userDocumentName Front"

                        isGovernmentFront = document.userDocumentVerificationStatus != "APPROVED"
                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.government_front_approval_status) as TextView?,
                                root.findViewById<View>(R.id.government_front_reject_reason) as TextView)
                        pm.addressProofFrontUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == OTHER) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        // A fresh DocPojo per record keeps list entries distinct even though the
                        // docPojo field is reused. The document number field carries the file
                        // extension, defaulting to "image".
                        docPojo = DocPojo()
                        docPojo.imageUrls = document.userDocumentImageUrl!!
                        if (!Utils.isEmpty(document.userDocumentNbr)) {
                            docPojo.extensions = document.userDocumentNbr!!
                        } else {
                            docPojo.extensions = "image"
                        }
                        docPojoArrayList.add(docPojo)
                    }
                } else if (userDocumentName == BANK_STATEMENT) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.bankStatementImage) && pm.bankStatementImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.bankStatementImage = document.userDocumentImageUrl!!


                        // Only three statuses recolour the text. Any other status leaves the
                        // previous colour, while the text below is always rewritten with the
                        // status, which may be null.
                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> (root.findViewById<TextView>(R.id.employment_proof_bs) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> (root.findViewById<TextView>(R.id.employment_proof_bs) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> (root.findViewById<TextView>(R.id.employment_proof_bs) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        (root.findViewById<TextView>(R.id.employment_proof_bs) as TextView).text = addColonCompactPlus(getString(R.string.bank_statement), document.userDocumentVerificationStatus)


                        // A rejected employment proof is still cached and marked uploaded, but it
                        // is left out of salariedSegment.
                        if (document.userDocumentVerificationStatus != "REJECTED") {
                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = BANK_STATEMENT
                            salariedSegment.add(docPojo)
                        }
                        pm.bankStatementUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == EMPLOYEE_ID) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        if (!Utils.isEmpty(pm.employeeIDImage) && pm.employeeIDImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.employeeIDImage = document.userDocumentImageUrl!!

                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> (root.findViewById<TextView>(R.id.employment_proof_ei) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> (root.findViewById<TextView>(R.id.employment_proof_ei) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> (root.findViewById<TextView>(R.id.employment_proof_ei) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        (root.findViewById<TextView>(R.id.employment_proof_ei) as TextView).text = addColonCompactPlus(getString(R.string.employee_id), document.userDocumentVerificationStatus)

                        if (document.userDocumentVerificationStatus != "REJECTED") {
                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = EMPLOYEE_ID
                            salariedSegment.add(docPojo)
                        }
                        pm.employeeIDUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                } else if (userDocumentName == SIGNED_DOCUMENTS) {
                    // Only the first signed document counts. Records with any other sequence are
                    // ignored.
                    if (document.userDocumentSequence == 1) {
                        updateDocumentCardView(
                                document,
                                root.findViewById<View>(R.id.signed_approval_status) as TextView?,
                                root.findViewById<View>(R.id.signed_reject_reason) as TextView)
                        pm.signedDocUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                        isSignedDoc = !(document.userDocumentVerificationStatus == "APPROVED"
                                || document.userDocumentVerificationStatus == "ACCEPTED")
                    }
                } else if (userDocumentName == SELFIE_WITH_AGENT) {
                    // Unlike the other documents, a changed selfie-with-agent URL is not reported
                    // as a mismatch.
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {
                        pm.selfieWithAgentImage = document.userDocumentImageUrl!!
                    }
                    updateDocumentCardView(
                            document,
                            root.findViewById<View>(R.id.photoId_selfie_with_agent_approval_status) as TextView?,
                            root.findViewById<View>(R.id.photoId_selfie_with_agent_reject_reason) as TextView)
                    pm.selfieWithAgentUploadStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                } else if (userDocumentName == Constants.SALARY_SLIP) {
                    if (!Utils.isEmpty(document.userDocumentImageUrl)) {

                        if (!Utils.isEmpty(pm.salarySlipImage) && pm.salarySlipImage != document.userDocumentImageUrl) {
                            App.allAnalytics!!.apiMismatch("Document Verification Screen")
                        }
                        pm.salarySlipImage = document.userDocumentImageUrl!!

                        if (document.userDocumentVerificationStatus != null) {
                            when (document.userDocumentVerificationStatus) {
                                "APPROVED" -> (root.findViewById<TextView>(R.id.employment_proof_ss) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                                "REJECTED" -> (root.findViewById<TextView>(R.id.employment_proof_ss) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                                "PENDING" -> (root.findViewById<TextView>(R.id.employment_proof_ss) as TextView).setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
                            }
                        }
                        (root.findViewById<TextView>(R.id.employment_proof_ss) as TextView).text = addColonCompactPlus(getString(R.string.salary_slip), document.userDocumentVerificationStatus)


                        if (document.userDocumentVerificationStatus != "REJECTED") {

                            docPojo = DocPojo()
                            docPojo.imageUrls = document.userDocumentImageUrl!!
                            if (!Utils.isEmpty(document.userDocumentNbr)) {
                                docPojo.extensions = document.userDocumentNbr!!
                            } else {
                                docPojo.extensions = "image"
                            }
                            docPojo.type = Constants.SALARY_SLIP
                            salariedSegment.add(docPojo)
                        }
                        pm.salarySlipStatus = ImageUploadStatus.UPLOADED.imageUploadStatus
                    }
                }
            }


            // Any segment other than "salaried", including an unset one, takes the
            // student-document path.
            if (pm.segment != "salaried") {
                if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                    if (pm.studentIdFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                        if (pm.studentIdBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                            if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                    if (pm.studentSignatureUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                        // PAN is the only requirement that the form 60 checkbox
                                        // can replace. The !! throws if the layout lacks that
                                        // checkbox.
                                        if (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || root.findViewById<CheckBox>(R.id.upload_form_60_checkbox)!!.isChecked) {

                                            // This method only ever sets the completion flag to
                                            // true, never back to false, so a profile marked
                                            // complete stays marked here.
                                            pm.newProfileCompleted = true
                                        }


                // The rejection checks read the status text that updateDocumentCardView wrote
                // during the loop, so they must run after it. The chain stops at the first card
                // whose text contains "REJECTED".
                if (root.findViewById<TextView>(R.id.selfie_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.student_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.student_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                }
            } else {
                if (pm.selfieUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                    if (pm.addressProofFrontUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                        if (pm.addressProofBackUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                            if (pm.panUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus)
                                // && binds tighter than ||, so this passes for a salary slip
                                // alone, or for an employee ID and a bank statement together.
                                if (pm.salarySlipUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus || pm.employeeIDUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus && pm.bankStatementUploadStatus == ImageUploadStatus.UPLOADED.imageUploadStatus) {
                                    pm.newProfileCompleted = true
                                }

                // Salaried users are checked on PAN and employment proofs instead of the student
                // ID cards.
                if (root.findViewById<TextView>(R.id.selfie_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.government_back_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.pan_front_approval_status).text.toString().contains("REJECTED")) {
                    evenOneReject = true
                } else if (root.findViewById<TextView>(R.id.employment_proof_ss).text.toString().contains("REJECTED")) {
                    // A rejected salary slip counts unless both alternative proofs are still pending
                    evenOneReject = !(root.findViewById<TextView>(R.id.employment_proof_ei).text.toString().contains("PENDING") &&
                            root.findViewById<TextView>(R.id.employment_proof_bs).text.toString().contains("PENDING"))
                } else if (root.findViewById<TextView>(R.id.employment_proof_ei).text.toString().contains("REJECTED") ||
                        root.findViewById<TextView>(R.id.employment_proof_bs).text.toString().contains("REJECTED")) {
                    // A rejected employee ID or bank statement counts unless the salary slip is
                    // still pending, mirroring the salary slip rule above.
                    evenOneReject = !root.findViewById<TextView>(R.id.employment_proof_ss).text.toString().contains("PENDING")
                }
            }
            // This only runs when the response had at least one document.
            checkUploadStatus()
        }
    }
}
