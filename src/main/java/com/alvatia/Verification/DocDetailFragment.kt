/*
 * Collects an identity document number inside a full-screen dialog, with its behavior switched on
 * the TYPE argument: Aadhar, Student, or any other document. onCreateView reads the type and, for
 * Aadhar, shows the scan area and wires the scan button; onActivityCreated then sets the label,
 * hint, keyboard and length limit for that type. A scan started from the button comes back through
 * onActivityResult, which parses the content into qrData, sets isQRScan and fills the number
 * field. onConfirmClick checks the field under the rules for the type and hands a Bundle keyed by
 * the companion constants to the dialog controller. Types are matched by substring, and Aadhar is
 * tested first, so a type containing both "Aadhar" and "Student" takes the Aadhar path.
 */
package com.alvatia.Verification

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.Nullable
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast

import com.google.zxing.integration.android.IntentIntegrator
import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.AdharUtils.AadharParsing
import com.alvatia.util.AdharUtils.AadharRequestModel
import com.alvatia.util.AdharUtils.CaptureActivityPortrait
import com.alvatia.util.AdharUtils.FragmentIntentIntegrator
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogContent
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogController
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

class DocDetailFragment : Fragment(), FullScreenDialogContent {
    /**
     * Stored by onDialogCreated; onConfirmClick confirms through its own parameter instead.
     */
    private var dialogController: FullScreenDialogController? = null
    /**
     * Set to true only after a non-empty scan result; onConfirmClick uses it to choose between
     * sending the parsed qrData or a new empty AadharRequestModel.
     */
    var isQRScan = false
    /**
     * Assigned in onCreateView, and read by every later callback, so none of them may run before
     * the view is created.
     */
    lateinit var type: String

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Stays null until a scan succeeds or an Aadhar confirm without a scan fills it.
     */
    var qrData: AadharRequestModel? = null
    lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        root = inflater.inflate(R.layout.doc_detail_fragment, container, false)

        // The !! throws if the fragment has no arguments Bundle; a missing TYPE key becomes "",
        // which matches neither "Aadhar" nor "Student" and so takes the generic document path
        // everywhere.
        type = arguments!!.getString(TYPE) ?: ""

        // Only wires the scan button here; the scanner opens when the button is tapped.
        if (type.contains("Aadhar")) {
            root.findViewById<LinearLayout>(R.id.aadharAlert).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.aadhar_scan).visibility = View.VISIBLE
            scanQRCode()
        } else {
            root.findViewById<LinearLayout>(R.id.aadharAlert).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.aadhar_scan).visibility = View.GONE
        }
        // onResume runs after this and sets the status bar color again.
        updateStatusBarColor("#26c68c")
        return root
    }

    /**
     * Runs after onCreateView, so root and type are already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (type.contains("Aadhar")) {
            root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text = getString(R.string.aadhaar)
            root.findViewById<TextInputLayout>(R.id.docDetail_docNumber_inputText).hint = getString(R.string.enter_aadhaar_number)
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).inputType = InputType.TYPE_CLASS_NUMBER
            // Digits-only keyboard, and input is cut off at 12 characters, the same length that
            // onConfirmClick demands.
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        } else if (type.contains("Student")) {
            root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text = type
            root.findViewById<TextInputLayout>(R.id.docDetail_docNumber_inputText).hint = getString(R.string.enter_student_id_number)
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).inputType = InputType.TYPE_CLASS_TEXT
            // Student and generic documents allow free text up to 16 characters.
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        } else {
            root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text = type
            root.findViewById<TextInputLayout>(R.id.docDetail_docNumber_inputText).hint = getString(R.string.enter_doc_id_number)
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).inputType = InputType.TYPE_CLASS_TEXT
            root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        }
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    /**
     * Returns true on every path, whether the input was rejected with a snackbar or confirmed.
     */
    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        val dialogData = Bundle()

        if (type.contains("Aadhar")) {
            // Checks run in this order: empty field, fewer than 12 characters, agreement box
            // unticked; only the first failure is shown.
            if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString() == "") {
                Utils.snackPeak(activity, getString(R.string.please_enter_aadhaar_number))
            } else if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString().length < 12) {
                Utils.snackPeak(activity, getString(R.string.aadhar_number_should_be_12_digits))
            } else if (!root.findViewById<CheckBox>(R.id.checkBox_docDetail).isChecked) {
                Utils.snackPeak(activity, getString(R.string.please_agree_to_move_forward))
            } else {
                var data: String = root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString()
                if (type.contains("Aadhar")) {
                    // Spaces count toward the 12-character limit, so "1234 5678 90" passes the
                    // earlier length check but becomes "1234567890", 10 digits, and is rejected
                    // below.
                    if (data.contains(" ")) {
                        data = data.replace(" ", "")
                    }
                    if (data.length < 12) {
                        Utils.snackPeak(activity, getString(R.string.aadhar_number_should_be_12_digits))
                    } else {
                        dialogData.putString(DOC_NUMBER, data)
                        // DOC_TYPE is the label text, which onActivityCreated set to the Aadhaar
                        // string.
                        dialogData.putString(DOC_TYPE, root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text.toString())
                        if (isQRScan) {
                            dialogData.putParcelable(AADHAR_DATA, qrData)
                        } else {
                            // Without a scan, an empty model is still sent so AADHAR_DATA is never
                            // left out of the Bundle.
                            qrData = AadharRequestModel()
                            dialogData.putParcelable(AADHAR_DATA, qrData)
                        }
                        dialogController.confirm(dialogData)
                    }
                } else if (type.contains("Student")) {
                    dialogData.putString(DOC_NUMBER, data)
                    dialogData.putString(DOC_TYPE, root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text.toString())
                    dialogController.confirm(dialogData)
                }
            }
        } else if (type.contains("Student")) {
            if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString() == "") {
                Utils.snackPeak(activity, getString(R.string.please_enter_student_id_number))
            } else if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString().length < 3) {
                Utils.snackPeak(activity, getString(R.string.student_id_number_validity))
            } else {
                dialogData.putString(DOC_NUMBER, root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString())
                dialogData.putString(DOC_TYPE, root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text.toString())
                dialogController.confirm(dialogData)
            }
        } else {
            if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString() == "") {
                Utils.snackPeak(activity, getString(R.string.please_enter_document_id_number))
            } else if (root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString().length < 3) {
                Utils.snackPeak(activity, getString(R.string.doc_id_number_validity))
            } else {
                dialogData.putString(DOC_NUMBER, root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).text.toString())
                // The raw type is sent here, not the label text; the two differ only after
                // onViewClicked replaces the label.
                dialogData.putString(DOC_TYPE, type)
                dialogController.confirm(dialogData)
            }
        }
        return true
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return false
    }

    override fun onExtraActionClick(actionItem: MenuItem, dialogController: FullScreenDialogController): Boolean {
        return false
    }

    /**
     * IntentIntegrator.parseActivityResult returns null when the request code is not a scan
     * request, which is reported here as a failed scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("Aadhar OnActivity", "onActivityResult")

        val scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (scanningResult != null) {
            Log.e("Aadhar OnActivity", "scanningResult no null")
            val scanContent = scanningResult.contents
            val scanFormat = scanningResult.formatName

            // Null or empty contents mean the scanner closed without reading a code.
            if (scanContent != null && !scanContent.isEmpty()) {

                App.allAnalytics!!.logEvent(AllAnalytics.QR_SCAN_SUCCESS)

                isQRScan = true

                // The parsed uid goes into the number field, so the user still confirms it and the
                // same length checks apply.
                qrData = AadharParsing().processScannedData(scanContent)
                root.findViewById<TypefaceEditText>(R.id.docDetail_docNumber).setText(qrData!!.uid)

            } else {
                App.allAnalytics!!.logEvent(AllAnalytics.QR_SCAN_CANCELED)
                Toast.makeText(App.appContext, "Scan Cancelled", Toast.LENGTH_SHORT).show()
            }
        } else {
            App.allAnalytics!!.logEvent(AllAnalytics.QR_SCAN_FAIL)
            Toast.makeText(App.appContext, "No scan data received!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For Student it shows the raw type; for every other type, generic documents included, it
     * shows the Aadhaar label.
     */
    @Nullable
    fun onViewClicked() {

        if (type.contains("Student")) {
            root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text = type
        } else {
            root.findViewById<TypefaceTextView>(R.id.docDetail_addressTypeText).text = getString(R.string.aadhaar)
        }

    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable string, and activity!!
     * throws if the fragment is detached.
     */
    private fun updateStatusBarColor(color: String) {// Color must be in hexadecimal fromat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor(color)
        }
    }

    /**
     * Clears translucent status and sets grey_50 on every resume, replacing the green set in
     * onCreateView.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        if (Utils.isOsGreaterOrEqualLolipop()) {
            val window = activity!!.window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor = ContextCompat.getColor(activity!!, R.color.grey_50)
        }
    }

    /**
     * Logs QR_SCAN_CLICK when the listener is attached, before any tap.
     */
    private fun scanQRCode() {
        App.allAnalytics!!.logEvent(AllAnalytics.QR_SCAN_CLICK)
        root.findViewById<TypefaceButton>(R.id.aadhar_scan_button).setOnClickListener {

            // Built around this fragment, whose onActivityResult handles the scan result; the
            // capture screen is the portrait activity with orientation locked.
            val integrator = FragmentIntentIntegrator(this@DocDetailFragment)
            integrator.setPrompt("Scan Aadhar QR Code")
            integrator.setCameraId(0)
            integrator.setOrientationLocked(true)
            integrator.setBeepEnabled(true)
            integrator.setCaptureActivity(CaptureActivityPortrait::class.java)
            integrator.initiateScan()
        }
    }

    /**
     * TYPE is the argument key read on creation; the other three are the keys of the Bundle passed
     * to confirm.
     */
    companion object {
        const val AADHAR_DATA = "aadhar_data"
        const val DOC_NUMBER = "doc_number"
        const val TYPE = "type"
        const val DOC_TYPE = "doc_type"
    }
}
