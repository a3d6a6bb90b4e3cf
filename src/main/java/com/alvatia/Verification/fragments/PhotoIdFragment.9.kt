package com.alvatia.Verification.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.alvatia.R
import com.alvatia.Verification.AgreementActivity
import com.alvatia.Verification.DocRejectionActivity
import com.alvatia.util.Constants
import com.alvatia.util.ImageCompressor.Compressor
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogBottomSheet
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceTextView

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Random

import javax.inject.Inject

class PhotoIdFragment : Fragment(), FullScreenDialogFragment.OnConfirmListener, FullScreenDialogFragment.OnDiscardListener, FullScreenDialogFragment.OnDiscardFromExtraActionListener, MediaPlayer.OnCompletionListener {

    @Inject
    lateinit var pm: PreferencesManager
    private lateinit var mActivity: Activity
    private var isSignedDoc = true
    lateinit var root:View

    private fun setLayout() {

        // Only the "salaried" and "student" segments change visibility. Any other segment leaves
        // the layout as inflated.
        if (pm.segment == "salaried") {
            root.findViewById<LinearLayout>(R.id.student_front_layout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.student_back_layout).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.form_60_layout).visibility = View.GONE
            root.findViewById<TypefaceTextView>(R.id.pan_form_60_or).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.employee_proof_layout).visibility = View.VISIBLE
        } else if (pm.segment == "student") {
            root.findViewById<LinearLayout>(R.id.student_front_layout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.student_back_layout).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.form_60_layout).visibility = View.VISIBLE
            root.findViewById<TypefaceTextView>(R.id.pan_form_60_or).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.employee_proof_layout).visibility = View.GONE
            setForm60Visibility()
        }

    }

    fun setForm60Visibility() {

        // The checkbox mirrors pm.isForm60Enable each time this runs.
        if (pm.isForm60Enable){
            root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  true
        }else{
            root.findViewById<CheckBox>(R.id.upload_form_60_checkbox).isChecked =  false
        }

    }

    /**
     * Shared by every bottom sheet here. Each sheet replaces it with its own handlers.
     */
    lateinit var myListener: DialogBottomSheet.ItemOnClickListener

    private fun showGovIdSelectionDialog() {

        // The four options map in order to onItem1Click..onItem4Click. Each option picks the
        // front-side upload tag.
        val mySheet = DialogBottomSheet.newInstance(getString(R.string.government_type), getString(R.string.aadhar_card), getString(R.string.voter_id_card), getString(R.string.driving_licence), getString(R.string.passport))
        myListener = object : DialogBottomSheet.ItemOnClickListener {

            override fun onItem1Click() {
                optionChosen(Constants.ImageUploadTag.AADHAAR_CARD_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem2Click() {
                optionChosen(Constants.ImageUploadTag.VOTER_ID_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem3Click() {
                optionChosen(Constants.ImageUploadTag.DRIVING_LICENSE_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            override fun onItem4Click() {
                optionChosen(Constants.ImageUploadTag.PASSPORT_FRONT.imageUploadTag)
                mySheet.dismiss()

            }

            // No fifth option is passed to the sheet, so this is a no-op.
            override fun onItem5Click() {

            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(fragmentManager, mySheet.tag)
    }
    lateinit var player: MediaPlayer

    private fun showVideoDialog() {
        val random = Random()
        // nextInt(900000) yields 0..899999, so the pin always has six digits: 0 gives 100000 and
        // 899999 gives 999999. Each call replaces the pin, so an earlier one stops matching.
        videoPin = (random.nextInt(900000) + 100000).toString()
        val builder = android.support.v7.app.AlertDialog.Builder(mActivity)
        builder.setMessage(getString(R.string.selfie_video) + " " + videoPin)
        builder.setCancelable(true)
        builder.setPositiveButton(
                "OK"
        ) { di, i -> uploadVideo() }

        // Cancelling skips the upload, but the pin generated above stays set.
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }


    internal fun STT(file: File) {

        // With no file, neither the recognizer nor playback is started.
        if (file.exists()) {

            // A new player is created on each call. onCompletion releases it once playback ends.
            player = MediaPlayer()
            player.setOnCompletionListener(this@PhotoIdFragment)

            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
            try {
                // The recognizer is launched before playback starts, so it is already listening
                // when the audio plays.
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
            } catch (e: ActivityNotFoundException) {
                // A missing recognizer only shows a message. The audio below is still played.
                Utils.snackPeak(activity, getString(R.string.speech_not_supported))
            }

            // Play audio after speech recognition intent is opened.

            try {
                player.setDataSource(file.absolutePath)
                player.prepare()
                player!!.start()
            } catch (e: Exception) {
                Utils.snackPeak(activity, getString(R.string.something_went_wrong))

            }

        } else {
            Utils.snackPeak(activity, getString(R.string.something_went_wrong))
        }
    }

    private var videoPin: String? = null
    /**
     * True on the first matching candidate. An empty list returns false.
     */
    fun speechMatch(result: ArrayList<String>): Boolean {
        for (text in result) {
            // Whitespace is stripped so a candidate like "123 456" still equals the pin "123456".
            // While videoPin is null, no candidate can match.
            if (text.replace("\\s".toRegex(), "") == videoPin) {
                return true
            }
        }
        return false
    }

    /**
     * Releases the player after a full playback. It must not be reused after this, and STT creates
     * a fresh one each time.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        player!!.release()
    }


    private fun compressImage(actualImage: File): File {
        val parent = Environment.getExternalStorageDirectory().absolutePath + "/alvatia/"
        try {
            // If compression throws IOException, the original uncompressed file is returned
            // instead.
            return Compressor(mActivity).compressToFile(actualImage)
        } catch (e: IOException) {
            e.printStackTrace()
            return actualImage
        }

    }

    fun openSignedDoc() {
        signedDocViewOptions()
    }

    private fun signedDocViewOptions() {
        val mySheet = DialogBottomSheet.newInstance(
                "Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                val intent = Intent(mActivity, AgreementActivity::class.java)
                intent.putExtra("url", pm.signedDocUrl)
                startActivity(intent)
                mySheet.dismiss()
            }

            override fun onItem2Click() {
                // When isSignedDoc is false, re-upload is refused and the approved-document
                // message is shown instead.
                if (isSignedDoc) {
                    val intent = Intent(mActivity, com.alvatia.Verification.SignedDoc.SignedDocActivity::class.java)
                    startActivity(intent)
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.doc_approved_message))
                }
                mySheet.dismiss()
            }

            // The sheet has only two options, so items 3 to 5 do nothing.
            override fun onItem3Click() {

            }

            override fun onItem4Click() {

            }

            override fun onItem5Click() {

            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }


    private fun showOtherdoc() {
        val activity = activity
        // The other-documents section is shown only when the host is DocRejectionActivity.
        if (activity is DocRejectionActivity) {
            root.findViewById<LinearLayout>(R.id.other_docs_photoId).visibility = View.VISIBLE
        }else{
            root.findViewById<LinearLayout>(R.id.other_docs_photoId).visibility = View.GONE
        }
    }

    override fun onDiscard() {
    }
    override fun onDiscardFromExtraAction(actionId: Int, result: Bundle?) {
    }

    private fun showSelfieWithAgent() {
        val mySheet = DialogBottomSheet.newInstance("Please Select", "View ", "Upload Again")
        myListener = object : DialogBottomSheet.ItemOnClickListener {
            override fun onItem1Click() {
                showImageFullscreen(pm.selfieWithAgentImage)
                mySheet.dismiss()
            }
            override fun onItem2Click() {
                optionChosen(Constants.ImageUploadTag.SELFIE_WITH_AGENT.imageUploadTag)
                mySheet.dismiss()
            }
            override fun onItem3Click() {

            }
            override fun onItem4Click() {
            }
            override fun onItem5Click() {
            }
        }
        mySheet.connectListener(myListener)
        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)
    }

    companion object {
        /**
         * Request code for the speech intent. The result is delivered with this same value.
         */
        private var REQ_CODE_SPEECH_INPUT = 0
    }
}
