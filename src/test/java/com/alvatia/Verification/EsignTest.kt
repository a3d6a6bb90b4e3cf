package com.alvatia.Verification

import android.content.Intent
import android.os.Environment
import android.view.KeyEvent
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Leegality.Leegality
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.Esign.EsignOtpActivity
import com.alvatia.Verification.Esign.NoAadharActivity
import com.alvatia.Verification.SignedDoc.SignedDocActivity
import com.alvatia.Verification.SignedDoc.SignedDocFlow
import com.alvatia.Verification.fragments.CompletedPhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [FileMediaStore::class])
class EsignTest {

    /** The e-sign screen's Aadhaar OTP screen, with the terms agreed. */
    private fun otpScreen(mobile: String): EsignOtpActivity {
        val esign = Kyc.esign(mobile)
        Journeys.tap(esign, R.id.checkBox)
        Journeys.tap(esign, R.id.esign_continueButton)
        return Journeys.next(EsignOtpActivity::class.java)
    }

    /**
     * A short Aadhaar number is stopped on the phone and a wrong OTP refused by the server; the
     * OTP the server sent signs the agreement. The status screen then shows the identity verified
     * and the selfie the back office rejected meanwhile, whose action opens the re-upload screen.
     */
    @Test
    fun aadhaarOtpSignsTheAgreement() {
        val mobile = "9840000202"
        val otp = otpScreen(mobile)
        Journeys.server.setDocumentStatus(mobile, "Selfie", "REJECTED", "Face not clear")
        Journeys.type(otp, R.id.enterAdhar_number, "2345 6789 012")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        assertTrue(Journeys.shows(otp, otp.getString(R.string.aadhar_number_should_be_12_digits)))
        Journeys.type(otp, R.id.enterAdhar_number, "2345 6789 0123")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        val sent = Journeys.server.lastOtp(mobile)!!
        Journeys.type(otp, R.id.enterAdharOtp_otp, if (sent == "0000") "1111" else "0000")
        Journeys.tap(otp, R.id.enterAdharOtp_submit)
        assertTrue(Journeys.shows(otp, "Incorrect OTP"))
        Journeys.type(otp, R.id.enterAdharOtp_otp, sent)
        Journeys.tap(otp, R.id.enterAdharOtp_submit)
        val status = Journeys.next(UserVerificationStatusActivity::class.java)
        assertTrue(Journeys.shows(status, status.getString(R.string.your_identity_is_verified)))
        assertTrue(Journeys.shows(status, "Selfie: Face not clear"))
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
        Journeys.tap(status, R.id.verificationStatus_docReviewErrorAction)
        Journeys.next(DocRejectionActivity::class.java)
    }

    /**
     * After one resend the next retry offers the wet sign: the agreement is sent for signing on
     * paper, the signed pages are photographed into a PDF and uploaded (the result comes while the
     * user is away); once approved, the kept PDF opens in a viewer from the profile preview.
     */
    @Test
    fun wetSignUploadsTheSignedAgreement() {
        val mobile = "9840000206"
        val otp = otpScreen(mobile)
        Journeys.type(otp, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        Journeys.tap(otp, R.id.enterAdharOtp_retry)
        Journeys.tap(otp, R.id.enterAdharOtp_retry)
        val noAadhar = Journeys.next(NoAadharActivity::class.java)
        assertEquals(false, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
        Journeys.tap(noAadhar, R.id.offline_docCollect)
        assertEquals(noAadhar.getString(R.string.upload_wetsign_doc), Journeys.text(noAadhar, R.id.offline_docCollect))
        Journeys.tap(noAadhar, R.id.offline_docCollect)
        val wetSign = Journeys.next(com.alvatia.WetSign.WetSignActivity::class.java)
        Journeys.tap(wetSign, R.id.addImage)
        Kyc.takePhoto(wetSign)
        // A page that can't be read yet fails the PDF: nothing is stored or uploaded, the page stays.
        val page = wetSign.adapter.imageUrls.single()
        page.writeBytes(ByteArray(0))
        Journeys.tap(wetSign, R.id.create_pdf)
        Kyc.dialogYes()
        assertTrue(Journeys.shows(wetSign, wetSign.getString(R.string.failed_please_try_again)))
        assertEquals("", App.preferenceManager.agreementForm)
        Kyc.largePage(page)
        // Tried again, the user switches away while the PDF is made and uploaded.
        Journeys.tap(wetSign, R.id.create_pdf)
        Kyc.dialogYes(settle = false)
        Kyc.away(wetSign)
        assertTrue(wetSign.isFinishing)
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.wet_sign)
        // The agreement is kept where other apps can't read it, and opens in a viewer through the app's provider.
        val pdf = App.preferenceManager.agreementForm
        assertFalse(pdf, pdf.startsWith(Environment.getExternalStorageDirectory().path))
        // The page photo, larger than the page, keeps its shape in the PDF.
        assertEquals(4f / 3, Kyc.imageRatioOnPage(pdf), 0.01f)
        Journeys.server.approveUser(mobile)
        val home = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(home, 1)
        Journeys.tap(home, R.id.layoutCreditApproved)
        val preview = Journeys.next(ProfilePreviewActivity::class.java)
        Kyc.tapIn(preview, CompletedPhotoFragment::class.java, R.id.upload_agreement_form)
        val viewer = shadowOf(Journeys.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", viewer.data!!.scheme)
        assertTrue(Journeys.app.contentResolver.openInputStream(viewer.data!!)!!.use { it.reader().readText() }.startsWith("%PDF"))
    }

    /**
     * The e-sign screen reviews the credit form; accepting the terms makes the agreement PDF; after the contact references, the
     * Leegality page opens in the app's WebView. Leaving it with back reports "Cancelled." and the
     * e-sign screen stays; signed there, the bridge reports back and the status screen opens with
     * the application approved (every document is in) and the credit score generated.
     */
    @Test
    fun leegalitySignsThroughTheWebPage() {
        val review = Kyc.esign("9840000204")
        assertEquals("asha@example.com", Journeys.text(review, R.id.profilePreview_email))
        val esign = Kyc.leegality(review)
        val pdf = App.preferenceManager.getDocPfd()
        assertTrue(pdf, Kyc.fetch(pdf).startsWith("%PDF"))
        Journeys.tap(esign, R.id.checkBox_enterAadhar)
        Journeys.type(esign, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(esign, R.id.enterAdhar_sendOtp)
        val (left, leftWith) = Kyc.openForResult(esign)
        left.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Kyc.returnResult(left, esign, leftWith)
        assertTrue(Journeys.shows(esign, "Cancelled."))
        assertEquals(null, Journeys.nextScreen())
        Journeys.tap(esign, R.id.enterAdhar_sendOtp)
        val (page, started) = Kyc.openForResult(esign)
        Kyc.signLeegalityPage(page as Leegality)
        assertTrue(page.isFinishing)
        Kyc.returnResult(page, esign, started)
        val status = Journeys.next(UserVerificationStatusActivity::class.java)
        assertTrue(Journeys.shows(status, status.getString(R.string.your_credit_score_is_generated)))
        assertEquals("", Journeys.text(status, R.id.verificationStatus_approveStatus))
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
    }

    /**
     * Wet sign from the Leegality screen: the signed pages are photographed into a PDF with the
     * documents it holds ticked, uploaded and (every document being in) accepted by the back
     * office's review (the result comes while the user is away); the signed document then opens
     * in the PDF viewer.
     */
    @Test
    fun signedDocumentsAreUploadedAndViewedAsPdf() {
        val esign = Kyc.leegality(Kyc.esign("9840000207"))
        Journeys.tap(esign, R.id.enterAdhar_requestWetSign)
        val flow = Journeys.next(SignedDocFlow::class.java)
        Journeys.tap(flow, R.id.upload_signed_docs)
        val upload = Journeys.next(SignedDocActivity::class.java)
        Journeys.tap(upload, R.id.signed_Doc_addImage)
        Kyc.takePhoto(upload)
        // A page that can't be read yet fails the PDF; tried again, the user switches away while it is made and uploaded.
        val page = upload.adapter.imageUrls.single()
        page.writeBytes(ByteArray(0))
        Journeys.tap(upload, R.id.signedDoc_create_pdf)
        Kyc.dialogYes()
        Journeys.tap(upload, R.id.signedDoc_govId_front)
        Journeys.tap(upload, R.id.fullScreenDialog_confirm)
        assertTrue(Journeys.shows(upload, upload.getString(R.string.failed_please_try_again)))
        Kyc.largePage(page)
        Journeys.tap(upload, R.id.signedDoc_create_pdf)
        Kyc.dialogYes()
        Journeys.tap(upload, R.id.signedDoc_govId_front)
        Journeys.find(upload, R.id.fullScreenDialog_confirm).performClick()
        Kyc.away(upload)
        assertTrue(upload.isFinishing)
        assertFalse(App.preferenceManager.agreementForm.startsWith(Environment.getExternalStorageDirectory().path))
        assertEquals(4f / 3, Kyc.imageRatioOnPage(App.preferenceManager.agreementForm), 0.01f)
        Kyc.backTo(flow)
        assertEquals("Status: Accepted", Journeys.text(flow, R.id.signedDoc_approval_status))
        Journeys.tap(flow, R.id.upload_signed_docs)
        Kyc.choose(flow, 1)
        val viewer = Journeys.next(AgreementActivity::class.java)
        val url = shadowOf(viewer.findViewById<android.webkit.WebView>(R.id.esign_webView)).lastLoadedUrl
        val pdf = android.net.Uri.decode(url.substringAfter("viewer?url="))
        assertTrue(url, pdf.startsWith(Journeys.server.url()) && pdf.endsWith(".pdf"))
        assertTrue(Kyc.fetch(pdf).startsWith("%PDF"))
    }
}
