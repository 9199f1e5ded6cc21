/*
 * Robolectric tests cover the equipment photo screen reached from the ladder-assist profile. setUp
 * seeds an "Other" equipment review already Rejected, holding one real 3×3 PNG named old.png.
 * open() taps the profile's upload-image link, builds UploadImageActivity from the started intent
 * and waits until both equipment rows are bound. upload() stands in for the gallery by answering
 * the started picker with TestSupport.picked, and it needs the camera and storage permissions
 * granted first. The tests check uploading and submitting for review, the No Data Updated case,
 * rows locked by approval, a missing permission, a failed upload and deleting the last photo
 * before submitting.
 */
package com.zalroro.contractors.view.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row

import java.time.Duration
import java.util.Base64

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class UploadImageActivityTest {

    @Before
    fun setUp() {
        // The seeded document carries real PNG bytes so the Other row can show old.png as a photo.
        val rejected = Base64.getEncoder().encodeToString(TestSupport.png(3, 3))
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA",
            "equipmentReviews": {"EOTH": {"statusType": "Rejected",
              "documents": [{"fileName": "old.png", "contentType": "image/png", "base64": "$rejected"}]}}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The equipment photos, opened from the loaded ladder-assist profile, each row named. */
    private fun open(): UploadImageActivity {
        val profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.tv_upload_image).performClick()
        val started = shadowOf(profile).nextStartedActivity
        assertEquals(UploadImageActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(UploadImageActivity::class.java, started).setup().get()
        idleUntil {
            // Two rows are expected, Extension Ladder and Other; runCatching keeps the wait going
            // while row throws because Other is not yet bound.
            !activity.dialog.isShowing && activity.findViewById<ViewGroup>(R.id.rv_equipment).childCount == 2 &&
                runCatching { row(activity, R.id.rv_equipment, "Other") }.isSuccess
        }
        return activity
    }

    /**
     * Each equipment row holds its own inner RecyclerView of photos.
     */
    private fun photos(row: View) = row.findViewById<RecyclerView>(R.id.rv_equipment_image)

    /** The photo of an equipment row whose name is [fileName]. */
    private fun photo(row: View, fileName: String): View = photos(row).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.image_name).text == fileName }
    }

    private fun tapUpload(activity: UploadImageActivity, equipment: String) {
        row(activity, R.id.rv_equipment, equipment).findViewById<View>(R.id.btn_upload).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun upload(activity: UploadImageActivity, equipment: String, fileName: String, bytes: ByteArray) {
        tapUpload(activity, equipment)
        pick("Choose from Gallery")
        // Choosing the gallery starts an activity for result, and answering it with the picked
        // file triggers the upload.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, TestSupport.picked(fileName, bytes))
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun uploadsPhotosAndSubmitsThemForReview() {
        val activity = open()
        val ladder = row(activity, R.id.rv_equipment, "Extension Ladder")
        // Extension Ladder has no review, so its status icon is hidden, while Other's Rejected
        // review shows ic_cancelled.
        assertEquals(View.INVISIBLE, ladder.findViewById<View>(R.id.iv_status).visibility)
        val other = row(activity, R.id.rv_equipment, "Other")
        assertEquals(R.drawable.ic_cancelled, shadowOf(other.findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)
        photo(other, "old.png")

        // Without these permissions tapping upload shows a message instead of the picker, as the
        // second test checks.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 6×8 image keeps the uploaded bytes distinct from the seeded 3×3 ones.
        val photo = TestSupport.png(6, 8)
        upload(activity, "Extension Ladder", "ladder.png", photo)
        // The wait ends once the ladder row shows one photo and the upload dialog is gone.
        idleUntil { photos(row(activity, R.id.rv_equipment, "Extension Ladder")).childCount == 1 && !activity.dialog.isShowing }
        // The flag is set by a successful upload; while it is still false, submit reports No Data
        // Updated instead, as the second test shows.
        assertTrue(activity.isDataUpdated)
        click(activity, R.id.btn_submit)

        assertEquals("Equipment photos submitted for review", TestSupport.snackbar(activity))
        val cara = StubServer.state.contractor("cara@example.com")!!
        // The Extension Ladder row's review is stored under ELAD and becomes Pending on submit.
        val review = cara.equipmentReviews["ELAD"]!!
        assertEquals("Pending", review.statusType)
        // single() also asserts that the review holds exactly one document.
        assertArrayEquals(photo, StubServer.state.documents[review.documentIDs.single()]!!.bytes)
        assertEquals("ladder.png", StubServer.state.documents[review.documentIDs.single()]!!.fileName)
        // Other was left unchanged, so its review stays Rejected.
        assertEquals("Rejected", cara.equipmentReviews["EOTH"]!!.statusType)
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The screen closes only after two seconds of looper time, after the snackbar has
        // appeared.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun submitsOnlyChangesAndUploadsOnlyWhereAllowed() {
        // Seeding again after setUp marks the ladder review Approved before the screen opens.
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "equipmentReviews": {"ELAD": {"statusType": "Approved"}}}]}""")
        val activity = open()
        click(activity, R.id.btn_submit)
        assertEquals("No Data Updated", TestSupport.snackbar(activity))
        val ladder = row(activity, R.id.rv_equipment, "Extension Ladder")
        // An approved row cannot take new photos: its upload button is disabled and its icon shows
        // ic_completed.
        assertFalse(ladder.findViewById<View>(R.id.btn_upload).isEnabled)
        assertEquals(R.drawable.ic_completed, shadowOf(ladder.findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)

        tapUpload(activity, "Other")
        assertEquals("Please Allow Required Permission", TestSupport.snackbar(activity))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Failing the SAS URI request stops the upload; afterwards the error appears and the
        // dialog is dismissed.
        StubServer.failNext("FileManager/upload-document-sas-uri", 500)
        upload(activity, "Other", "again.png", TestSupport.png(2, 2))
        assertEquals("Internal Server Error", TestSupport.snackbar(activity))
        assertFalse(activity.dialog.isShowing)

        photo(row(activity, R.id.rv_equipment, "Other"), "old.png").findViewById<View>(R.id.iv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Deleting old.png, Other's only photo, leaves that row empty.
        assertEquals(0, photos(row(activity, R.id.rv_equipment, "Other")).childCount)
        click(activity, R.id.btn_submit)
        assertEquals("Please upload before submit", TestSupport.snackbar(activity))
        // Submitting with an empty row is refused on the device, so no upload-equipment-document
        // request is made.
        assertTrue(StubServer.requestsTo("Contractors/upload-equipment-document").isEmpty())
    }
}
