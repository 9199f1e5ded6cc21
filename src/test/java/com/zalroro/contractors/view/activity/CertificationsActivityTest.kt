/*
 * Tests the certificate editor, CertificationsActivity, through the ProfileActivity that opens it.
 * The stub server is seeded with an onboarded contractor, certification lookups, one stored State
 * License certificate and its uploaded document. setUp signs in and waits for the profile; each
 * test then opens the editor with add() or edit(), drives its pickers, dialogs and upload chooser,
 * and submits. Assertions cover the snackbar messages, the editor finishing with RESULT_OK, the
 * requests and records on the stub server, and the profile's certificate list once the result is
 * handed back. Most steps idle the main looper so that queued UI work runs before the next check.
 */
package com.zalroro.contractors.view.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
import com.zalroro.contractors.view.activity.Onboarding.text

import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Calendar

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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CertificationsActivityTest {

    /**
     * A 3×2 PNG uploaded as the license document; the download test compares the fetched bytes
     * with it.
     */
    private val license = TestSupport.png(3, 2)
    /**
     * The id the stub server gave that upload, written into the seeded certificate and expected in
     * later requests.
     */
    private lateinit var licenseId: String
    private lateinit var profile: ProfileActivity
    /**
     * The intent the profile started the add editor with; only add() sets it.
     */
    private lateinit var launch: Intent
    /**
     * Next calendar year, used wherever a date must lie in the future.
     */
    private val nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1

    @Before
    fun setUp() {
        // Seeds a CTAD contractor, profile lookups and the parent and child certification lookups;
        // each child names its parent through parentCertificateCode, so HAAG Certified has two
        // children and NFIP Flood has none.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        StubServer.seed("""{"lookups": {
            "parent-certification": [{"key": "PCSL", "value": "State License"}, {"key": "PCHG", "value": "HAAG Certified"},
                                     {"key": "PCFL", "value": "NFIP Flood"}],
            "child-certification": [{"key": "CCTX", "value": "Texas All-Lines", "parentCertificateCode": "PCSL"},
                                    {"key": "CHRE", "value": "Residential Roof", "parentCertificateCode": "PCHG"},
                                    {"key": "CHCO", "value": "Commercial Roof", "parentCertificateCode": "PCHG"}]}}""")
        // Onboarding and the document upload must come first, because the seeded certificate
        // refers to licenseId.
        Onboarding.onboarded("cara@example.com")
        licenseId = Onboarding.uploadEarlier("cara@example.com", "FileManager/upload-contractor-certificate", "license.png", license)
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "profile": {"certificationViews": [{"certificationID": 1,
            "parentCertificationID": "PCSL", "certificationTypeID": "CCTX", "certificateNumber": "TX-991",
            "certificationDate": "2020-03-01T00:00:00", "expirationDate": null, "documentID": "$licenseId",
            "documentFileName": "license.png"}]}}]}""")
        TestSupport.signIn("cara@example.com")
        profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The profile counts as ready once its main layout becomes visible.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
    }

    /**
     * Clicks and then runs everything queued on the main looper, so the dialogs and activity
     * starts the click triggers are in place for the next step.
     */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id))

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<TextView>(id).setText(value)

    /**
     * Finds the profile's certificate row by its label and throws if no row has it, which the add
     * test's wait relies on through runCatching.
     */
    private fun certificate(label: String) = row(profile, R.id.rv_certification, label)

    /**
     * Reads the contractor's stored certificates on the stub server as JSON objects.
     */
    private fun stored(): List<JsonObject> =
        StubServer.state.contractor("cara@example.com")!!.profile.getAsJsonArray("certificationViews").map { it.asJsonObject }

    /** The editor that the profile's add icon opens. */
    private fun add(): CertificationsActivity {
        click(profile, R.id.iv_add_certification)
        // Peeks, leaving the started intent queued for startNext.
        launch = shadowOf(profile).peekNextStartedActivity()
        return TestSupport.startNext(profile, CertificationsActivity::class.java)
    }

    /** The editor that the certificate row's edit icon opens. */
    private fun edit(): CertificationsActivity {
        click(certificate("State License").findViewById(R.id.iv_edit))
        return TestSupport.startNext(profile, CertificationsActivity::class.java)
    }

    /** Picks [label] in the parent type picker. */
    private fun choose(editor: Activity, label: String) {
        click(editor, R.id.et_parent_certification)
        // Searches only the rows the dialog's list has laid out.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_parent_certificate)
        click((0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_parent_type) }.first { it.text == label })
    }

    /** Sets [year]-[month]-[day] in the date picker that the field [id] opens. */
    private fun date(editor: Activity, id: Int, year: Int, month: Int, day: Int) {
        click(editor, id)
        // The latest dialog must be the date picker the field opened, otherwise the cast throws.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based as in Calendar, so 4 selects the fifth month, which the field
        // shows as 05.
        picker.updateDate(year, month, day)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /**
     * Expects the success message, lets two seconds of main-looper time pass, and then requires
     * the editor to be finishing with RESULT_OK.
     */
    private fun saved(editor: Activity, message: String) {
        assertEquals(message, snackbar(editor))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    @Test
    fun addsACertificateWithItsSubCertificationAndDocumentAndTheProfileShowsIt() {
        val editor = add()
        assertEquals("Add Certificate", text(editor, R.id.tv_title))
        // A new certificate has no delete button, and its expiry field starts out disabled.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.btn_delete).visibility)
        assertFalse(editor.findViewById<View>(R.id.et_expiry_date).isEnabled)
        choose(editor, "HAAG Certified")
        click(editor, R.id.et_child_certification)
        pick("Commercial Roof")
        type(editor, R.id.et_certification_number, "HG-1207")
        date(editor, R.id.et_start_date, 2023, 4, 10)
        assertEquals("05/10/2023", text(editor, R.id.et_start_date))

        // Granting both permissions first lets the upload button open the chooser right away.
        shadowOf(editor.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(editor, R.id.btn_upload)
        val chooser = shadowOf(editor).nextStartedActivityForResult
        // The chooser asks for any content type under request code 7.
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "*/*", 7), listOf(chooser.intent.action, chooser.intent.type, chooser.requestCode))
        val pdf = "%PDF-1.4 HAAG".toByteArray()
        // Hands the chooser's result back to the editor as a picked file named haag.pdf, which the
        // editor then uploads.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, TestSupport.picked("haag.pdf", pdf))
        assertEquals("Uploaded Successfully", snackbar(editor))
        assertEquals("haag.pdf", text(editor, R.id.tv_file_name))
        click(editor, R.id.btn_submit)
        saved(editor, "Certifications added successfully")

        // The new record is the only one with parent PCHG; its child, number and file name come
        // from the editor's answers.
        val row = stored().single { it.get("parentCertificationID").asString == "PCHG" }
        assertEquals(listOf("CHCO", "HG-1207", "haag.pdf"),
            listOf("certificationTypeID", "certificateNumber", "documentFileName").map { row.get(it).asString })
        assertTrue(row.get("certificationDate").asString.startsWith("2023-05-10T"))
        // No expiry was set, so the record holds JSON null rather than a string.
        assertTrue(row.get("expirationDate").isJsonNull)
        // The stored document holds exactly the picked file's bytes.
        assertArrayEquals(pdf, StubServer.state.documents[row.get("documentID").asString]!!.bytes)

        // The chooser took the editor's intent: the result goes back under the one the profile started it with.
        shadowOf(profile).receiveResult(launch, shadowOf(editor).resultCode, null)
        // The row appears only once the profile reloads, so the test waits until looking it up
        // stops throwing.
        idleUntil { runCatching { certificate("HAAG Certified") }.isSuccess }
        // The row prefixes the sub-type, formats the issue date as MM/dd/yyyy and shows a null
        // expiry as No Expiration Date.
        assertEquals(listOf("Certifications: Commercial Roof", "HG-1207", "05/10/2023", "No Expiration Date"),
            listOf(R.id.tv_certification_sub_type, R.id.tv_certification_number_value, R.id.tv_issue_date_value,
                R.id.tv_expiry_date_value).map { certificate("HAAG Certified").findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun editsTheCertificateOfItsRowAndTheProfileShowsIt() {
        val editor = edit()
        // The editor opens filled from the seeded certificate: lookup labels for the codes, the
        // issue date as MM/dd/yyyy, an empty expiry for null, and the document's file name.
        assertEquals(listOf("Edit Certificate", "State License", "Texas All-Lines", "TX-991", "03/01/2020", "", "license.png"),
            listOf(R.id.tv_title, R.id.et_parent_certification, R.id.et_child_certification, R.id.et_certification_number,
                R.id.et_start_date, R.id.et_expiry_date, R.id.tv_file_name).map { text(editor, it) })
        type(editor, R.id.et_certification_number, "TX-1001")
        // Month 0 is January, so the expiry becomes the 31st of January next year.
        date(editor, R.id.et_expiry_date, nextYear, 0, 31)
        // The expiry picker's minimum date lies after the current time, so a past expiry cannot be
        // picked.
        assertTrue((ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.minDate > System.currentTimeMillis())
        click(editor, R.id.btn_submit)
        saved(editor, "Certification updated successfully")

        // The modify request carries the new number with the unchanged parent, child, issue date
        // and document id; the issue date keeps the seeded T00:00:00 form.
        val sent = StubServer.requestsTo("Certificates/modify-contractor-Certificates-viewed").single().json!!
        assertEquals(listOf("PCSL", "CCTX", "TX-1001", "2020-03-01T00:00:00", licenseId),
            listOf("parentCertificationID", "childCertificationID", "certificateNumber", "certificationDate", "documentID")
                .map { sent.get(it).asString })
        assertEquals("TX-1001", stored().single().get("certificateNumber").asString)

        // Hands the editor's result back to the profile, after which its list shows the change.
        TestSupport.returnResult(profile, editor)
        idleUntil { certificate("State License").findViewById<TextView>(R.id.tv_certification_number_value).text == "TX-1001" }
        assertEquals("01/31/$nextYear", certificate("State License").findViewById<TextView>(R.id.tv_expiry_date_value).text)
    }

    @Test
    fun deletesTheCertificateOnceConfirmedAndTheProfileDropsIt() {
        val editor = edit()
        click(editor, R.id.btn_delete)
        assertEquals("Are you sure you want to delete this certificate?", dialogMessage())
        // The negative button cancels the delete, so no delete request is sent.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(StubServer.requestsTo("Certificates/Delete_Certificates").isEmpty())
        click(editor, R.id.btn_delete)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        saved(editor, "Certification Deleted Successfully")
        // The delete request names the certificate by its parent code.
        assertEquals("PCSL", StubServer.requestsTo("Certificates/Delete_Certificates").single().json!!.get("parentCertificationID").asString)
        assertTrue(stored().isEmpty())

        TestSupport.returnResult(profile, editor)
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_certification).childCount == 0 }
    }

    @Test
    fun downloadsTheDocumentOfACertificateThroughTheDownloadManager() {
        // Tapping the row's download link queues one DownloadManager request.
        click(certificate("State License").findViewById(R.id.tv_certificate_download))
        val downloads = shadowOf(profile.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        // The request targets the FileManager endpoint with the document id, under the stub
        // server's base.
        assertEquals(StubServer.base + "adjustercommand/api/FileManager/$licenseId", request.uri.toString())
        // The bearer authorization with the stored token is the only header.
        assertEquals(listOf("Authorization" to "Bearer " + PrefUtils.getToken(profile)), request.requestHeaders.map { it.first to it.second })
        // The file is saved as InsuranceCertificate.png.
        assertTrue(request.destination.path!!.endsWith("/InsuranceCertificate.png"))
        // What the host's download service fetches with it.
        val fetch = URL(request.uri.toString()).openConnection() as HttpURLConnection
        request.requestHeaders.forEach { fetch.setRequestProperty(it.first, it.second) }
        // With that header, the stub server returns the PNG bytes uploaded in setUp.
        assertArrayEquals(license, fetch.inputStream.use { it.readBytes() })
    }

    @Test
    fun refusesEachMissingAnswerAFutureIssueDateAndAMissingFile() {
        val editor = add()
        // The type the profile has is greyed out and cannot be picked.
        click(editor, R.id.et_parent_certification)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_parent_certificate)
        // The profile already has a State License, so that row is disabled.
        assertFalse((0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_parent_type).text == "State License" }.isEnabled)
        // Its row, scrolled back in for another type, shows that one as any other.
        val reused = TestSupport.rebind(list, 0, 1)
        // A recycled row has to reset both its enabled state and its text colour, or another type
        // would look unavailable.
        assertTrue(reused.isEnabled)
        assertEquals(editor.getColor(R.color.text_color_dark), reused.findViewById<TextView>(R.id.tv_parent_type).currentTextColor)
        // Closes the picker so that the steps below start from the editor.
        ShadowDialog.getLatestDialog().dismiss()
        // Each step adds one more answer, and the submit that follows must report the next missing
        // one; after the future issue date the issue date message shows again, because the invalid
        // pick leaves that field empty.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Parent certifcation cant't be empty",
            { choose(editor, "HAAG Certified") } to "Sub certifcation cant't be empty",
            { click(editor, R.id.et_child_certification); pick("Residential Roof") } to "Certification number cant't be empty",
            { type(editor, R.id.et_certification_number, "HG-1") } to "Issue Date cant't be empty",
            {
                date(editor, R.id.et_start_date, nextYear, 0, 1)
                assertEquals("Invalid date", ShadowToast.getTextOfLatestToast())
                assertFalse(editor.findViewById<View>(R.id.et_expiry_date).isEnabled)
            } to "Issue Date cant't be empty",
            { date(editor, R.id.et_start_date, 2023, 4, 10) } to "Please Select File")
        // Submitting after every step checks that validation stops at the first missing answer.
        for ((answer, message) in steps) {
            answer()
            click(editor, R.id.btn_submit)
            assertEquals(message, snackbar(editor))
        }
        // None of those submits reached the create endpoint.
        assertTrue(StubServer.requestsTo("Certificates/create-contractor-Certificates-viewed").isEmpty())
        choose(editor, "NFIP Flood")
        // NFIP Flood has no child lookups, so the sub-certification field is hidden.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.et_child_certification).visibility)
        click(editor, R.id.iv_expiry_info)
        assertEquals("Leave the expiry date empty when the certificate does not expire.", dialogMessage())

        // Without the permissions the chooser waits for them; once granted the upload button opens it.
        click(editor, R.id.btn_upload)
        // Without the permissions the button shows this message and requests camera and storage
        // access.
        assertEquals("Please Allow Required Permission", snackbar(editor))
        val asked = shadowOf(editor).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // Answers the request with every requested permission granted.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        click(editor, R.id.btn_upload)
        val chooser = shadowOf(editor).nextStartedActivityForResult
        assertEquals(7, chooser.requestCode)
        // An empty file is refused: the dialog closes and the server's message shows.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, TestSupport.picked("empty.pdf", ByteArray(0)))
        assertEquals("No file was uploaded", snackbar(editor))
        // The progress dialog is closed after the refused upload.
        assertFalse(editor.dialog.isShowing)
    }

    @Test
    fun showsServerErrorsAndTheLostConnection() {
        val editor = edit()
        // Fails only the next modify request, with status 500.
        StubServer.failNext("Certificates/modify-contractor-Certificates-viewed", 500)
        click(editor, R.id.btn_submit)
        assertEquals("Internal Server Error", snackbar(editor))
        // After the error the editor keeps no dialog open and does not finish, so it stays ready
        // for another submit.
        assertFalse(editor.dialog.isShowing || editor.isFinishing)

        TestSupport.goOffline()
        click(editor, R.id.btn_submit)
        // Offline, the message appears in a dialog rather than the snackbar, so the test waits for
        // that dialog.
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertFalse(editor.dialog.isShowing)
        // Neither failed submit changed the stored certificate number.
        assertEquals("TX-991", stored().single().get("certificateNumber").asString)
    }
}
