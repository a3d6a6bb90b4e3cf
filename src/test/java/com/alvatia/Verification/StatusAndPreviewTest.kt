package com.alvatia.Verification

import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SmartCard.CardJourneys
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

    /**
     * A selfie the back office rejects after approving the user puts a card on home whose action
     * opens the re-upload screen: the reason is shown, the new selfie is pending again, and
     * another document photographed on the other-documents screen is listed there.
     */
    @Test
    fun rejectedDocumentIsUploadedAgain() {
        val mobile = "9840000302"
        Kyc.selfie(Kyc.documents(Kyc.registered(mobile)))
        Journeys.server.approveUser(mobile)
        Journeys.server.setDocumentStatus(mobile, "Selfie", "REJECTED", "Face not clear")
        val home = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.drain()
        Journeys.tap(home, R.id.btn_action)
        val reupload = Journeys.next(DocRejectionActivity::class.java)
        assertEquals("Status: REJECTED", Journeys.text(reupload, R.id.selfie_approval_status))
        assertEquals("Face not clear", Journeys.text(reupload, R.id.selfie_reject_reason))
        Kyc.selfie(reupload)
        assertEquals("Status: PENDING", Journeys.text(reupload, R.id.selfie_approval_status))
        Journeys.tap(reupload, R.id.upload_other_docs)
        val other = Journeys.next(OtherDocuments::class.java)
        Journeys.tap(other, R.id.upload_docs)
        Kyc.choose(other, 1)
        Kyc.takePhoto(other)
        Screens.settle(2500)
        Journeys.later(600)
        assertEquals(1, (Journeys.find(other, R.id.card_recycler_view) as android.support.v7.widget.RecyclerView).adapter!!.itemCount)
    }

    /**
     * An approved user's credit row on the profile tab opens the preview: the credit form and the
     * accepted documents; modifying the application reopens it for editing.
     */
    @Test
    fun previewShowsFormAndDocumentsAndModifyReopens() {
        val mobile = "9840000303"
        Kyc.selfie(Kyc.documents(Kyc.registered(mobile)))
        Journeys.server.approveUser(mobile)
        val home = CardJourneys.relaunch(NewHomeActivity::class.java)
        Journeys.tab(home, 1)
        Journeys.tap(home, R.id.layoutCreditApproved)
        val preview = Journeys.next(ProfilePreviewActivity::class.java)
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
