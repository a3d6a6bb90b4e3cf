package com.alvatia.Verification

import android.content.Intent
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.fragments.CompletedPhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class StatusAndPreviewTest {

    private fun statusScreen() = Screens.start(Intent(Journeys.app, UserVerificationStatusActivity::class.java)
            .putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.CHECK_STATUS))

    /** Once the back office approves the user, every step of the status screen is done and the credit score is generated. */
    @Test
    fun statusScreenShowsTheApprovedApplication() {
        val mobile = "9840000301"
        Kyc.registered(mobile)
        Journeys.server.approveUser(mobile)
        val status = statusScreen()
        assertTrue(Journeys.shows(status, status.getString(R.string.your_credit_score_is_generated)))
        assertEquals("", Journeys.text(status, R.id.verificationStatus_approveStatus))
    }

    /** A rejected selfie shows as an error with its reason; its action opens the re-upload screen, where the new selfie is pending again. */
    @Test
    fun rejectedDocumentIsShownAndUploadedAgain() {
        val mobile = "9840000302"
        val home = Kyc.registered(mobile)
        Kyc.selfie(Kyc.documents(home))
        Journeys.server.setDocumentStatus(mobile, "Selfie", "REJECTED", "Face not clear")
        val status = statusScreen()
        assertTrue(Journeys.shows(status, "Selfie: Face not clear"))
        Journeys.tap(status, R.id.verificationStatus_docReviewErrorAction)
        val reupload = Journeys.next(DocRejectionActivity::class.java)
        assertEquals("Status: REJECTED", Journeys.text(reupload, R.id.selfie_approval_status))
        assertEquals("Face not clear", Journeys.text(reupload, R.id.selfie_reject_reason))
        Kyc.selfie(reupload)
        assertEquals("Status: PENDING", Journeys.text(reupload, R.id.selfie_approval_status))
    }

    /** An approved user's preview shows the credit form and the accepted documents; modifying the application reopens it for editing. */
    @Test
    fun previewShowsFormAndDocumentsAndModifyReopens() {
        val mobile = "9840000303"
        val home = Kyc.registered(mobile)
        Kyc.selfie(Kyc.documents(home))
        Journeys.server.approveUser(mobile)
        val preview = Screens.start(Intent(Journeys.app, ProfilePreviewActivity::class.java))
        assertEquals("Delhi Technological University", Journeys.text(preview, R.id.profilePreview_collegeName))
        assertEquals("Status: Accepted", Journeys.text(preview, R.id.selfie_approval_status))
        Kyc.tapIn(preview, CompletedPhotoFragment::class.java, R.id.modifyApplication)
        Journeys.sheet(preview).positiveClick()
        Screens.settle()
        assertTrue(preview.isFinishing)
        val user = Journeys.profile().user!!.user_data!!
        assertEquals(true, user.view_tags!!.editable)
        assertEquals(false, user.user_marvin_approval_status)
    }
}
