package com.alvatia.Verification

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.R
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

/**
 * Shows a four-step status list (form fill, document upload, PDF view, e-sign) and marks the step
 * named by the incoming error tag as failed. Both buttons and the back key then route back to the
 * screen for that step.
 */
class ValidationErrorActivty : AppCompatActivity() {

    /**
     * Error text from the intent. It is shown beside whichever status row setError marks as
     * failed.
     */
    internal lateinit var message : String
    /**
     * Error tag from the intent. It selects both the rows to colour and the navigation target. A
     * value other than the four tag constants below changes no row, and the buttons do nothing.
     */
    internal lateinit var TAG : String

    /**
     * Extra keys and tag values that callers must use. Tags are matched by their exact string
     * values.
     */
    companion object {
        const val MESSAGE = "error_message"
        const val ERROR_TAG = "error_tag"
        const val FORM_ERROR = "form_error"
        const val DOC_ERROR = "doc_error"
        const val DOC_PDF = "doc_pdf"
        const val ESIGN = "esing"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation_error_activty)
        val header = findViewById<TypefaceTextView>(R.id.item_name)
        header.setText(getString(R.string.validation_error))
        // Any exception while reading the extras falls back to the same generic message and
        // FORM_ERROR, so both fields are assigned before setError and the click listeners read
        // them.
        try {
            val intent = intent
            if (intent.hasExtra(MESSAGE)) {
                message = intent.getStringExtra(MESSAGE)
                TAG = intent.getStringExtra(ERROR_TAG)
            } else {
                message = "Credit field validation error(Unknown), please try again"
                TAG = FORM_ERROR
            }
        } catch (e: Exception) {
            message = "Credit field validation error(Unknown), please try again"
            TAG = FORM_ERROR
        }
        // Rows are coloured before the listeners are attached. The listeners capture the same tag
        // that setError used.
        setError(TAG)
        findViewById<TypefaceButton>(R.id.profileStatus_fixThis).setOnClickListener {
            onButtonClick(TAG)
        }
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener {
            onButtonClick(TAG)
        }
    }

    /**
     * Maps a tag to the step to revisit and closes this screen. The "goTo" extra is 1 for both
     * document tags and 0 for the form tag, and ESIGN opens the e-sign screen directly instead.
     */
    private fun onButtonClick(TAG: String) {
        when (TAG) {
            DOC_PDF -> {
                val pageIntent = Intent(this, VerificationActivity::class.java)
                pageIntent.putExtra("goTo", 1)
                startActivity(pageIntent)
                finish()
            }
            DOC_ERROR -> {
                val pageIntent = Intent(this, VerificationActivity::class.java)
                pageIntent.putExtra("goTo", 1)
                startActivity(pageIntent)
                finish()
            }
            FORM_ERROR -> {
                val pageIntent = Intent(this, VerificationActivity::class.java)
                pageIntent.putExtra("goTo", 0)
                startActivity(pageIntent)
                finish()
            }
            ESIGN ->{
                startActivity(Intent(this, LeegalityEsignActivity::class.java))
                finish()
            }

        }
    }

    /**
     * Steps before the failing one are drawn as complete and the failing one as an error. Later
     * steps keep their layout defaults. For example, DOC_ERROR gives a green form row and a red
     * upload row with the message, while the PDF and e-sign rows are left unchanged.
     */
    private fun setError(TAG: String) {
        when (TAG) {
            DOC_PDF -> {
                setFormComplete()
                setDocUploadComplete()
                setDocPdfError()
            }
            DOC_ERROR -> {
                setFormComplete()
                setDocUploadError()
            }
            FORM_ERROR -> setFormError()
            ESIGN -> {
                setFormComplete()
                setDocUploadComplete()
                setDocPdfComplete()
                setEsignError()
            }
        }
    }

    /**
     * The status text is cleared so only the coloured circle background shows. The message goes
     * into the separate error view for that row.
     */
    private fun setFormError() {
        findViewById<TypefaceTextView>(R.id.profileStatus_formFillStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_formFillStatus).setBackgroundResource(R.drawable.circle_error)
        findViewById<TypefaceTextView>(R.id.profileStatus_formFillErrorMessage).setText(message)
    }

    private fun setDocUploadError() {
        findViewById<TypefaceTextView>(R.id.profileStatus_docUploadStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_docUploadStatus).setBackgroundResource(R.drawable.circle_error)
        findViewById<TypefaceTextView>(R.id.profileStatus_docUploadError).setText(message)
    }

    private fun setDocPdfError() {
        findViewById<TypefaceTextView>(R.id.profileStatus_docPdfViewStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_docPdfViewStatus).setBackgroundResource(R.drawable.circle_error)
        findViewById<TypefaceTextView>(R.id.profileStatus_docPdfViewError).setText(message)
    }

    private fun setEsignError() {
        findViewById<TypefaceTextView>(R.id.profileStatus_esignStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_esignStatus).setBackgroundResource(R.drawable.circle_error)
        findViewById<TypefaceTextView>(R.id.profileStatus_esignError).setText(message)
    }

    /**
     * Complete rows get only the ok circle, with no message text.
     */
    private fun setFormComplete() {
        findViewById<TypefaceTextView>(R.id.profileStatus_formFillStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_formFillStatus).setBackgroundResource(R.drawable.circle_ok)
    }

    private fun setDocUploadComplete() {
        findViewById<TypefaceTextView>(R.id.profileStatus_docUploadStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_docUploadStatus).setBackgroundResource(R.drawable.circle_ok)
    }

    private fun setDocPdfComplete() {
        findViewById<TypefaceTextView>(R.id.profileStatus_docPdfViewStatus).setText("")
        findViewById<TypefaceTextView>(R.id.profileStatus_docPdfViewStatus).setBackgroundResource(R.drawable.circle_ok)
    }

    /**
     * super finishes this activity first, and the tag-based navigation then still starts the
     * step's screen. For an unknown tag, Back simply closes the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onButtonClick(TAG)
    }
}
