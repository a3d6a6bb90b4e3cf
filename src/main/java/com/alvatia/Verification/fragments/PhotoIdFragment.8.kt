package com.alvatia.Verification.fragments

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvatia.R
import com.alvatia.Verification.DocDetailFragment
import com.alvatia.model.event.UserDocumentsModel
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView
import de.greenrobot.event.EventBus
import javax.inject.Inject

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener, MediaPlayer.OnCompletionListener {
    private var isViewShown: Boolean = false
    private var type: String? = null
    lateinit var root: View
    private var dialogFragment: FullScreenDialogFragment? = null

    internal lateinit var instructionLayout: LinearLayout
    private var isInstOpen = false
    private lateinit var mActivity: Activity
    private var goToSalaried: Boolean = false
    @Inject
    lateinit var pm: PreferencesManager

    private var mProgressDialog: Dialog? = null

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events arrive only while the fragment is
        // started. The two calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun updateDocumentCardView(document: UserDocumentsModel.Document, statusTxt: TextView?, rejectReason: TextView) {
        val status = document.getUserDocumentVerificationStatus()
        // Cleared on every call so text from an earlier status does not carry over. Only REJECTED
        // and EXPIRED write it again.
        rejectReason.text = ""
        val title = getString(R.string.status)
        when (status) {
            "APPROVED" -> {
                statusTxt!!.text = title.addColonCompactPlus(getString(R.string.accepted))
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.material_green_500))
                // An approved document locks its upload button, but setDisabled does this only
                // when the profile is not editable.
                setDisabled(document.getUserDocumentName(), document.getUserDocumentSequence()!!)
            }
            "REJECTED" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.material_red_400))
                val rejectReason1 = document.getUserDocumentRejectReason()
                // Reasons containing "Fraud" are kept off screen, so the label keeps the empty
                // text set above.
                if (!rejectReason1!!.contains("Fraud")) {
                    rejectReason.text = document.getUserDocumentRejectReason()
                    rejectReason.visibility = View.VISIBLE
                }
            }
            "PENDING" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.yellow_accent_700))
            }
            "EXPIRED" -> {
                statusTxt!!.text = title.addColonCompactPlus(status)
                statusTxt!!.setTextColor(ContextCompat.getColor(activity!!, R.color.blue_accent_700))
                rejectReason.text = activity!!.getString(R.string.your_document_has_expired)
                rejectReason.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Sequence 1 is the front button and 2 the back. Any other sequence or name leaves every
     * button as it is.
     */
    private fun setDisabled(name: String?, sequence: Int) {
        if (!pm.isProfileEditable()) {
            if (name == Constants.SELFIE) {
                root.findViewById<ImageButton>(R.id.upload_selfie).isEnabled = false
            } else if (name == "Aadhar") {
                if (sequence == 1) {
                    root.findViewById<ImageButton>(R.id.upload_government_id_front).isEnabled = false
                } else if (sequence == 2) {
                    root.findViewById<ImageButton>(R.id.upload_government_id_back).isEnabled = false
                }
            } else if (name == "Student ID") {
                if (sequence == 1) {
                    root.findViewById<ImageButton>(R.id.upload_student_id_front).isEnabled = false
                } else if (sequence == 2) {
                    root.findViewById<ImageButton>(R.id.upload_student_id_back).isEnabled = false
                }
            }
        }
    }

    @TargetApi(16)
    override fun onConfirm(result: Bundle?) {
        if (type != null && type!!.contains("Student")) {
            // The student number is stored before the upload. A missing doc_number is stored as an
            // empty string.
            pm.setStudentIdNumber(result!!.getString("doc_number") ?: "")
        }
        // With no type set, a confirmed dialog uploads nothing.
        if (type != null) {
            if (type!!.contains("Aadhar")) {
                // Aadhar uploads also carry the parcelled aadhar_data from the dialog result.
                requestImageUpload(result!!.getString("doc_number"), result!!.getString("doc_type"), result!!.getParcelable("aadhar_data"))
            } else {
                requestImageUpload(result!!.getString("doc_number"), result!!.getString("doc_type"))
            }
        }
    }

    private fun showDialog() {
        val data = Bundle()
        // DocDetailFragment reads the document type from the "type" key.
        data.putString("type", type)
        dialogFragment = FullScreenDialogFragment.Builder(activity!!).setTitle("Enter detail").setConfirmButton("Done")
                .setOnConfirmListener(this).setOnDiscardListener(this).setContent(DocDetailFragment::class.java, data)
                .setOnDiscardFromActionListener(this).build()
        dialogFragment!!.show(activity!!.supportFragmentManager, "dialog")
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts with the instruction panel closed before the layout is rebuilt.
        instructionLayout.visibility = View.GONE
        isInstOpen = false
        setLayout()
        Utils.hideKeyboard(mActivity)
        // One-shot flag: it is cleared before refreshing, so each time it is set, the documents
        // refresh on just one resume.
        if (goToSalaried) {
            goToSalaried = false
            refresh_documents()
        }
    }

    fun hideProgressDialog() {
        // Dismiss failures are swallowed so hiding the dialog never throws.
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        }

    }

    fun showProgressDialog() {
        // The dialog is shown only while attached, since getString needs a context.
        if (activity != null) {
            UIUtils.rcProgressDialog(mProgressDialog,
                    getString(R.string.loading))
        }
    }

    private fun setUpInstructionLayout(docType: String?, previewImage: String?, drawable: Drawable?) {
        val previewImageView = root.findViewById<ImageView>(R.id.docInfo_previewImage)
        setDocumentImage(previewImageView, previewImage, drawable)
        isInstOpen = true
        instructionLayout.visibility = View.VISIBLE
        root.findViewById<TypefaceButton>(R.id.docInfo_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // GOVERNMENT goes to the same front upload as GOVERNMENT_FRONT. An unknown docType
                // uploads nothing but still hides the panel.
                if (docType == Constants.SELFIE) uploadSelfie() else if (docType == Constants.GOVERNMENT_FRONT) uploadGovernmentFront() else if (docType == Constants.GOVERNMENT_BACK) uploadGovernmentBack() else if (docType == Constants.STUDENT_ID_FRONT) uploadStudentFront() else if (docType == Constants.STUDENT_ID_BACK) uploadStudentBack() else if (docType == Constants.GOVERNMENT) uploadGovernmentFront() else if (docType == Constants.PAN) {
                    uploadPan()
                }
                // isInstOpen stays true here. onResume resets it.
                instructionLayout.visibility = View.GONE
                Utils.hideKeyboard(mActivity)
            }
        })
        root.findViewById<TypefaceTextView>(R.id.docInfo_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isInstOpen = false
                instructionLayout.visibility = View.GONE
                Utils.hideKeyboard(mActivity)
            }
        })
        // Front, back and GOVERNMENT share the government ID instruction. An unknown docType
        // leaves the previous text in place.
        if (docType == Constants.SELFIE) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getSelfieInstruction()
        } else if (docType == Constants.GOVERNMENT_FRONT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getGovIdInstruction()
        } else if (docType == Constants.GOVERNMENT_BACK) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getGovIdInstruction()
        } else if (docType == Constants.GOVERNMENT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getGovIdInstruction()
        } else if (docType == Constants.STUDENT_ID_FRONT) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getStudentIdInstruction()
        } else if (docType == Constants.STUDENT_ID_BACK) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getStudentIdInstruction()
        } else if (docType == Constants.PAN) {
            root.findViewById<TypefaceTextView>(R.id.docInfo_infoText).text = pm.getPanIdInstruction()
        }
    }

    /**
     * The pager can call this before the view exists. Status and layout are reloaded only once a
     * view is present, on both show and hide, and isViewShown records whether that happened.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            isViewShown = true
            getUserDocumentsStatus()
            setLayout()
        } else {
            isViewShown = false
        }
    }
}
