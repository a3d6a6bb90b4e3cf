package com.alvatia.Verification

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.provider.MediaStore
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.SalariedUpload.SalaryUploadActivity
import com.alvatia.Screens
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationRepository
import com.alvatia.Verification.Esign.EsignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class DocumentUploadTest {

    /** A student photographs selfie, Aadhaar and student ID and picks Form 60; all show as pending and e-sign opens. */
    @Test
    fun studentUploadsDocumentsAndGoesOnToEsign() {
        val docs = Kyc.documents(Kyc.registered("9840000101"))
        Kyc.selfie(docs)
        Kyc.upload(docs, R.id.upload_government_id_front, "234567890123", govIdChoice = 1)
        Kyc.upload(docs, R.id.upload_government_id_back)
        Kyc.upload(docs, R.id.upload_student_id_front, "DTU2019042")
        Kyc.upload(docs, R.id.upload_student_id_back)
        Journeys.tap(docs, R.id.upload_form_60_checkbox)
        for (status in listOf(R.id.selfie_approval_status, R.id.government_front_approval_status, R.id.government_back_approval_status,
                R.id.student_front_approval_status, R.id.student_back_approval_status)) {
            assertEquals("Status: PENDING", Journeys.text(docs, status))
        }
        assertEquals("DTU2019042", Journeys.text(docs, R.id.student_back_number_front))
        assertEquals(true, Journeys.profile().user!!.user_data!!.view_tags!!.form_60_selected)
        Journeys.tap(docs, R.id.continueButton)
        Journeys.next(EsignActivity::class.java)
    }

    /** Photos taken offline wait in the upload queue; back online, each goes to its own upload target. */
    @Test
    fun uploadsQueuedOfflineKeepTheirOwnTargets() {
        val docs = Kyc.documents(Kyc.registered("9840000105"))
        val network = docs.getSystemService(ConnectivityManager::class.java)
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        Kyc.selfie(docs)
        Kyc.upload(docs, R.id.upload_government_id_front, "234567890123", govIdChoice = 1)
        shadowOf(network).setActiveNetworkInfo(online)
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork) }
        Screens.settle(2500)
        Journeys.later(600)
        assertEquals(2, Journeys.server.documents("9840000105").size)
        assertNotEquals(App.preferenceManager.selfieImage, App.preferenceManager.governmentFrontImage)
    }

    /**
     * The back of an ID waits for its front; the Aadhaar number must have 12 digits and the
     * consent be ticked; a blurred photo is questioned, and Retry opens the camera again.
     */
    @Test
    fun documentRulesOnTheWayIn() {
        val docs = Kyc.documents(Kyc.registered("9840000102"))
        Journeys.tap(docs, R.id.upload_government_id_back)
        assertTrue(Journeys.shows(docs, "Please upload Government front first"))
        Journeys.tap(docs, R.id.upload_government_id_front)
        Journeys.tap(docs, R.id.docInfo_continue)
        Kyc.choose(docs, 1)
        Kyc.takePhoto(docs, sharp = false)
        Journeys.type(docs, R.id.docDetail_docNumber, "23456789012")
        Journeys.tap(docs, R.id.fullScreenDialog_confirm)
        assertTrue(Journeys.shows(docs, docs.getString(R.string.aadhar_number_should_be_12_digits)))
        Journeys.type(docs, R.id.docDetail_docNumber, "234567890123")
        Journeys.tap(docs, R.id.fullScreenDialog_confirm)
        assertTrue(Journeys.shows(docs, docs.getString(R.string.please_agree_to_move_forward)))
        Journeys.tap(docs, R.id.checkBox_docDetail)
        Journeys.tap(docs, R.id.fullScreenDialog_confirm)
        assertEquals(docs.getString(R.string.blur_image), Journeys.sheet(docs).message.text.toString())
        Journeys.sheet(docs).negativeClick()
        Screens.settle()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(docs).nextStartedActivityForResult.intent.action)
    }

    /** Scanning the Aadhaar QR code fills in the number from the code, and the upload goes through. */
    @Test
    fun aadhaarQrScanFillsTheNumber() {
        val docs = Kyc.documents(Kyc.registered("9840000103"))
        Journeys.tap(docs, R.id.upload_government_id_front)
        Journeys.tap(docs, R.id.docInfo_continue)
        Kyc.choose(docs, 1)
        Kyc.takePhoto(docs)
        Journeys.tap(docs, R.id.aadhar_scan_button)
        val scan = shadowOf(docs).nextStartedActivityForResult
        val code = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"345678901234\" name=\"Asha Verma\" gender=\"F\" yob=\"2000\" pc=\"110017\"/>"
        shadowOf(docs).receiveResult(scan.intent, Activity.RESULT_OK,
                Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        Screens.settle()
        assertEquals("345678901234", Journeys.text(docs, R.id.docDetail_docNumber))
        Journeys.tap(docs, R.id.checkBox_docDetail)
        Journeys.tap(docs, R.id.fullScreenDialog_confirm)
        Screens.settle(2500)
        Journeys.later(600)
        assertEquals("Status: PENDING", Journeys.text(docs, R.id.government_front_approval_status))
    }

    /** A salaried user uploads a salary slip on the employment-proof screen; back on the documents it shows as pending. */
    @Test
    fun salariedUploadsSalarySlip() {
        val docs = Kyc.documents(Kyc.registered("9840000104", "salaried"))
        Journeys.tap(docs, R.id.upload_employment_proof)
        val salary = Journeys.next(SalaryUploadActivity::class.java)
        Journeys.tap(salary, R.id.salary_slip_button)
        assertTrue(Journeys.shows(salary, salary.getString(R.string.select_group_first)))
        Journeys.tap(salary, R.id.salary_slip_radio)
        Journeys.tap(salary, R.id.salary_slip_button)
        Kyc.choose(salary, 1)
        Kyc.takePhoto(salary, settle = false)
        Kyc.away(salary)
        assertTrue(salary.isFinishing)
        Journeys.tap(docs, R.id.refresh_documents)
        assertTrue(Journeys.text(docs, R.id.employment_proof_ss).contains("PENDING"))
    }

    /** A bank statement picked again after its password question was closed is the one uploaded, not the first pick. */
    @Test
    fun aBankStatementPickedAgainIsTheOneUploaded() {
        val docs = Kyc.documents(Kyc.registered("9840000106", "salaried"))
        Journeys.tap(docs, R.id.upload_employment_proof)
        val salary = Journeys.next(SalaryUploadActivity::class.java)
        Journeys.tap(salary, R.id.employment_bank_radio)
        Journeys.tap(salary, R.id.bank_statement_button)
        Kyc.choose(salary, 1)
        Kyc.pickDocument(salary, sharp = false)
        Journeys.sheet(salary).dialog!!.cancel()
        Screens.settle()
        Journeys.tap(salary, R.id.bank_statement_button)
        Kyc.choose(salary, 1)
        Kyc.pickDocument(salary, sharp = true)
        Journeys.sheet(salary).negativeClick()
        Screens.settle(2500)
        assertTrue(salary.isFinishing)
        val statement = PhoneNoValidationRepository().mProductClient.userDocumentsStatus.blockingFirst().documents
                .single { it.userDocumentName == "Bank Statement" }
        val uploaded = java.net.URL(statement.userDocumentImageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        // The sharp photo's top-left square is black; the flat one is grey all over.
        assertTrue(Color.red(uploaded.getPixel(10, 10)) < 64)
    }
}
