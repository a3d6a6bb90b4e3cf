package com.alvatia.Verification

import android.content.Intent
import android.view.KeyEvent
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.IvrCall.ContactListActivity
import com.alvatia.Journeys
import com.alvatia.Leegality.Leegality
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.Esign.DetailPreview.DetailTandCPreview
import com.alvatia.Verification.Esign.EsignActivity
import com.alvatia.Verification.Esign.EsignOtpActivity
import com.alvatia.Verification.Esign.Leegality.LeegalityEsignActivity
import com.alvatia.Verification.Esign.NoAadharActivity
import com.alvatia.Verification.SignedDoc.SignedDocActivity
import com.alvatia.Verification.SignedDoc.SignedDocFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class EsignTest {

    private fun esignScreen() = Screens.start(Intent(Journeys.app, EsignActivity::class.java))

    /** Review details, documents, then accept the terms: the agreement is made and the contact-reference step opens. */
    @Test
    fun reviewAndAcceptTermsMakesTheAgreement() {
        Kyc.registered("9840000201")
        val esign = esignScreen()
        assertEquals("asha@example.com", Journeys.text(esign, R.id.profilePreview_email))
        Journeys.tap(esign, R.id.detailCreditForm_continue)
        Journeys.tap(esign, R.id.detailDoc_continue)
        Kyc.tapIn(esign, DetailTandCPreview::class.java, R.id.checkBox)
        Kyc.tapIn(esign, DetailTandCPreview::class.java, R.id.detailTandC_continue)
        Journeys.next(ContactListActivity::class.java)
        val pdf = App.preferenceManager.getDocPfd()
        assertTrue(pdf, Kyc.fetch(pdf).startsWith("%PDF"))
    }

    /** Aadhaar number, the OTP the server sent, verified: the status screen shows the identity verified. */
    @Test
    fun aadhaarOtpSignsTheAgreement() {
        val mobile = "9840000202"
        Kyc.registered(mobile)
        val esign = esignScreen()
        Journeys.tap(esign, R.id.checkBox)
        Journeys.tap(esign, R.id.esign_continueButton)
        val otp = Journeys.next(EsignOtpActivity::class.java)
        Journeys.type(otp, R.id.enterAdhar_number, "2345 6789 0123")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        Journeys.type(otp, R.id.enterAdharOtp_otp, Journeys.server.lastOtp(mobile)!!)
        Journeys.tap(otp, R.id.enterAdharOtp_submit)
        val status = Journeys.next(UserVerificationStatusActivity::class.java)
        assertTrue(Journeys.shows(status, status.getString(R.string.your_identity_is_verified)))
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
    }

    /** A short number is stopped on the phone, a wrong OTP is refused by the server, and after one resend the next retry offers the wet sign. */
    @Test
    fun aadhaarOtpRules() {
        val mobile = "9840000203"
        Kyc.registered(mobile)
        val otp = Screens.start(Intent(Journeys.app, EsignOtpActivity::class.java))
        Journeys.type(otp, R.id.enterAdhar_number, "2345 6789 012")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        assertTrue(Journeys.shows(otp, otp.getString(R.string.aadhar_number_should_be_12_digits)))
        Journeys.type(otp, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(otp, R.id.enterAdhar_sendOtp)
        val sent = Journeys.server.lastOtp(mobile)!!
        Journeys.type(otp, R.id.enterAdharOtp_otp, if (sent == "0000") "1111" else "0000")
        Journeys.tap(otp, R.id.enterAdharOtp_submit)
        assertTrue(Journeys.shows(otp, "Incorrect OTP"))
        Journeys.tap(otp, R.id.enterAdharOtp_retry)
        Journeys.tap(otp, R.id.enterAdharOtp_retry)
        Journeys.next(NoAadharActivity::class.java)
        assertEquals(false, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
    }

    /** The Leegality page opens in the app's WebView; signed there, the bridge reports back and the status screen opens. */
    @Test
    fun leegalitySignsThroughTheWebPage() {
        Kyc.registered("9840000204")
        val esign = Screens.start(Intent(Journeys.app, LeegalityEsignActivity::class.java))
        Journeys.tap(esign, R.id.checkBox_enterAadhar)
        Journeys.type(esign, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(esign, R.id.enterAdhar_sendOtp)
        val (page, started) = Kyc.openForResult(esign)
        Kyc.signLeegalityPage(page as Leegality)
        assertTrue(page.isFinishing)
        Kyc.returnResult(page, esign, started)
        Journeys.next(UserVerificationStatusActivity::class.java)
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.esign)
    }

    /** Leaving the signing page with back reports "Cancelled." to the e-sign screen, which stays. */
    @Test
    fun leegalityCancelledIsShown() {
        Kyc.registered("9840000205")
        val esign = Screens.start(Intent(Journeys.app, LeegalityEsignActivity::class.java))
        Journeys.tap(esign, R.id.checkBox_enterAadhar)
        Journeys.type(esign, R.id.enterAdhar_number, "234567890123")
        Journeys.tap(esign, R.id.enterAdhar_sendOtp)
        val (page, started) = Kyc.openForResult(esign)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Kyc.returnResult(page, esign, started)
        assertTrue(Journeys.shows(esign, "Cancelled."))
        assertEquals(null, Journeys.nextScreen())
    }

    /** No Aadhaar: the agreement is sent for signing on paper, the signed pages are photographed into a PDF and uploaded. */
    @Test
    fun wetSignUploadsTheSignedAgreement() {
        Kyc.registered("9840000206")
        val esign = esignScreen()
        Journeys.tap(esign, R.id.esign_noAadhar)
        val noAadhar = Journeys.next(NoAadharActivity::class.java)
        Journeys.tap(noAadhar, R.id.offline_docCollect)
        assertEquals(noAadhar.getString(R.string.upload_wetsign_doc), Journeys.text(noAadhar, R.id.offline_docCollect))
        Journeys.tap(noAadhar, R.id.offline_docCollect)
        val wetSign = Journeys.next(com.alvatia.WetSign.WetSignActivity::class.java)
        Journeys.tap(wetSign, R.id.addImage)
        Kyc.takePhoto(wetSign)
        Journeys.tap(wetSign, R.id.create_pdf)
        Kyc.dialogYes()
        Screens.settle(4000)
        assertTrue(wetSign.isFinishing)
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.wet_sign)
    }

    /**
     * Wet sign from the Leegality screen: the signed pages are photographed into a PDF with the
     * documents it holds ticked, uploaded, and the signed document then opens in the PDF viewer.
     */
    @Test
    fun signedDocumentsAreUploadedAndViewedAsPdf() {
        Kyc.registered("9840000207")
        val esign = Screens.start(Intent(Journeys.app, LeegalityEsignActivity::class.java))
        Journeys.tap(esign, R.id.enterAdhar_requestWetSign)
        val flow = Journeys.next(SignedDocFlow::class.java)
        Journeys.tap(flow, R.id.upload_signed_docs)
        val upload = Journeys.next(SignedDocActivity::class.java)
        Journeys.tap(upload, R.id.signed_Doc_addImage)
        Kyc.takePhoto(upload)
        Journeys.tap(upload, R.id.signedDoc_create_pdf)
        Kyc.dialogYes()
        Journeys.tap(upload, R.id.signedDoc_govId_front)
        Journeys.tap(upload, R.id.fullScreenDialog_confirm)
        Screens.settle(4000)
        assertTrue(upload.isFinishing)
        val again = Screens.start(Intent(Journeys.app, SignedDocFlow::class.java))
        assertEquals("Status: PENDING", Journeys.text(again, R.id.signedDoc_approval_status))
        Journeys.tap(again, R.id.upload_signed_docs)
        Kyc.choose(again, 1)
        val viewer = Journeys.next(AgreementActivity::class.java)
        val url = shadowOf(viewer.findViewById<android.webkit.WebView>(R.id.esign_webView)).lastLoadedUrl
        val pdf = url.substringAfter("viewer?url=")
        assertTrue(url, pdf.startsWith(Journeys.server.url()) && pdf.endsWith(".pdf"))
        assertTrue(Kyc.fetch(pdf).startsWith("%PDF"))
    }
}
