/*
 * Tests the dynamic inspection-report screen. setUp seeds one contractor with three assignments
 * and form definitions for jobs 11 and 12, which render as groups of labelled rows that the
 * helpers find by label. Tests fill text, dropdown, checkbox, date and photo fields, then save and
 * submit, and check what StubServer received and which rows remain in SchemaDatabase. Photos pass
 * through the gallery result, a description dialog, and an upload that report.uploading tracks. A
 * photo added offline goes up when the screen next opens. Hover links started after submission or
 * from an in-progress card are checked against an activity registered in the test.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.model.schema.SchemaDatabase
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.fragment.AssignmentFragment
import com.zalroro.contractors.view.fragment.MainTabs
import com.zalroro.contractors.view.fragment.ScheduledAssignmentFragment

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.time.Duration
import java.util.concurrent.Executors
import javax.imageio.ImageIO

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class SubmitReportActivityTest {

    @Before
    fun setUp() {
        // Defined once so that job 12's form consists of this single editable field.
        val notes = """{"id": "notes", "label": "Notes", "component": "TextField", "group": "Roof",
                        "contexts": [{"environment": "looker-app", "render": "editable"}]}"""
        // Assignment 1 is scheduled and needs no capture, and assignment 2 is scheduled and
        // requires capture. Assignment 3 is in progress with its report already marked ARSB. For
        // job 11, formData pre-fills the address and selects the dropdown option whose value is
        // SH.
        TestSupport.stub("""{"contractors": [{"email": "ann@example.com", "id": 7, "assignments": [
              {"assignmentID": 1, "jobID": 11, "assignmentReferenceNo": "A-1", "scheduleDate": "2024-06-01",
               "startTime": "9:00 AM", "assignmentStatus": "ASCH", "hoverJobID": 90, "hoverJobState": "new"},
              {"assignmentID": 2, "jobID": 12, "assignmentReferenceNo": "A-2", "scheduleDate": "2024-06-02",
               "startTime": "9:00 AM", "assignmentStatus": "ASCH", "hoverJobID": 91, "hoverJobState": "Waiting", "isHoverRequired": true},
              {"assignmentID": 3, "jobID": 13, "assignmentReferenceNo": "A-3", "scheduleDate": "2024-05-20",
               "startTime": "9:00 AM", "assignmentStatus": "AINP", "hoverJobID": 92, "hoverJobState": "processing",
               "isHoverRequired": true, "report": {"status": "ARSB"}}]}],
            "forms": {
              "11": {"groups": [{"name": "Job"}, {"name": "Roof"}],
                "fields": [
                  {"id": "address", "label": "Address", "component": "TextField", "group": "Job",
                   "contexts": [{"environment": "looker-app", "render": "read-only"}]},
                  $notes,
                  {"id": "roof_type", "label": "Roof type", "component": "Dropdown", "group": "Roof",
                   "options": [{"value": "SH", "text": "Shingle"}, {"value": "TL", "text": "Tile"}],
                   "contexts": [{"environment": "looker-app", "render": "editable"}]},
                  {"id": "damage", "label": "Damage", "component": "Checkboxes", "group": "Roof",
                   "options": [{"value": "HAIL", "text": "Hail"}, {"value": "WIND", "text": "Wind"}],
                   "contexts": [{"environment": "looker-app", "render": "editable"}]},
                  {"id": "inspected_on", "label": "Inspected on", "component": "Date", "group": "Roof",
                   "contexts": [{"environment": "looker-app", "render": "editable"}]},
                  {"id": "photos", "label": "Photos", "component": "Image", "group": "Roof",
                   "contexts": [{"environment": "looker-app", "render": "editable"}]}],
                "formData": [{"id": "address", "value": "212 W 6th St"}, {"id": "roof_type", "value": "SH"}]},
              "12": {"groups": [{"name": "Roof"}], "fields": [$notes]}}}""")
        TestSupport.signIn("ann@example.com")
    }

    /** The Intent the report icon of a scheduled card sends (AssignmentAdapter). */
    private fun reportIntent(jobId: Int, hoverJobId: Int, hoverState: String, hoverRequired: Boolean) =
        Intent(TestSupport.context, SubmitReportActivity::class.java).putExtra("job_id", jobId as Serializable)
            .putExtra("hover_job_id", hoverJobId as Serializable).putExtra("hover_status_id", hoverState)
            .putExtra("is_hover_required", hoverRequired)

    /**
     * Waits until the loading dialog closes and at least one group has been added, so callers
     * never read a form that is not yet built.
     */
    private fun open(intent: Intent): ActivityController<SubmitReportActivity> {
        val controller = Robolectric.buildActivity(SubmitReportActivity::class.java, intent).setup()
        idleUntil { !controller.get().dialog.isShowing && controller.get().findViewById<ViewGroup>(R.id.ll_groups).childCount > 0 }
        return controller
    }

    /** The view of the field labelled [label]. */
    private fun field(report: Activity, label: String): View {
        // Flattens every group's field rows and returns the first row whose label text matches. A
        // missing label makes first throw NoSuchElementException.
        val groups = report.findViewById<ViewGroup>(R.id.ll_groups)
        return (0 until groups.childCount).flatMap { g ->
            val fields = groups.getChildAt(g).findViewById<ViewGroup>(R.id.ll_fields)
            (0 until fields.childCount).map { fields.getChildAt(it) }
        }.first { it.findViewById<TextView>(R.id.tv_field_label).text.toString() == label }
    }

    /**
     * For the dropdown and date fields, this reads the shown text, such as Shingle or the
     * formatted date, not the code or value that gets saved.
     */
    private fun value(report: Activity, label: String) = field(report, label).findViewById<EditText>(R.id.et_field_value).text.toString()

    /**
     * Finds the checkbox for an option by its shown text, casting every child of the field's
     * option list to CheckBox.
     */
    private fun box(report: Activity, label: String, option: String) =
        field(report, label).findViewById<ViewGroup>(R.id.ll_options).let { options ->
            (0 until options.childCount).map { options.getChildAt(it) as CheckBox }.first { it.text == option }
        }

    private fun photos(report: Activity): RecyclerView = field(report, "Photos").findViewById(R.id.rv_images)

    /**
     * Builds a 4×4 PNG in which every pixel has only the red channel set. red shl 16 moves the
     * value into the red byte of the RGB int, so 200 and 90 give different bytes.
     */
    private fun image(red: Int): ByteArray {
        val picture = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 4) for (y in 0 until 4) picture.setRGB(x, y, red shl 16)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /** Adds a photo as the gallery hands it back, with its description. */
    private fun addPhoto(report: Activity, bytes: ByteArray, description: String) {
        field(report, "Photos").findViewById<View>(R.id.btn_add_photo).performClick()
        // The add button must start a GET_CONTENT request. The result then carries a file Uri in
        // the cache directory, named from the array's hash code so that each call writes its own
        // file.
        val pick = shadowOf(report).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(report.cacheDir, "picked-${bytes.hashCode()}.png").apply { writeBytes(bytes) }
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // After the result arrives, the description dialog is the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_description).setText(description)
        dialog.findViewById<View>(R.id.btn_save_description).performClick()
    }

    /**
     * Runs the DAO query on a separate thread and waits for the count of saved draft rows for one
     * job.
     */
    private fun draftRows(jobId: Int) = Executors.newSingleThreadExecutor().submit<Int> {
        SchemaDatabase.getDatabase(TestSupport.context).schemaDao().getAllSavedSchemaData().count { it.jobId == jobId }
    }.get()

    @Test
    fun fillsInAndSubmitsAnInspectionReportKeepingTheDraftAcrossARestart() {
        // The report is reached as a user would reach it, through the report icon on the A-1 card
        // of the scheduled list.
        val main = MainTabs.open(R.id.bottom_navigation_assinments)
        idleUntil { (MainTabs.page(main) as? ScheduledAssignmentFragment)?.let { it.assignmentList.isNotEmpty() && !it.dialog.isShowing } == true }
        val page = MainTabs.page(main) as ScheduledAssignmentFragment
        MainTabs.rows(page.rv_assignment).first { it.findViewById<TextView>(R.id.tv_header_label).text.startsWith("A-1 ") }
            .findViewById<View>(R.id.iv_report).performClick()
        // The intent the card started is passed as is, so the extras are exactly what the list
        // sends.
        var controller = open(shadowOf(main).nextStartedActivity)
        var report = controller.get()
        assertEquals("Shingle", value(report, "Roof type"))

        field(report, "Notes").findViewById<EditText>(R.id.et_field_value).setText("North slope worn")
        field(report, "Roof type").findViewById<View>(R.id.et_field_value).performClick()
        pick("Tile")
        box(report, "Damage", "Hail").performClick()
        // DatePicker months are zero-based, so month index 5 is the sixth month and appears as 06
        // in the field. The looper is idled after the positive click so that the chosen date
        // reaches the field.
        field(report, "Inspected on").findViewById<View>(R.id.et_field_value).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 5, 3) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val north = image(200)
        addPhoto(report, north, "North slope")
        addPhoto(report, image(90), "Gutter")
        // Both uploads are awaited. SB1 is expected to hold the first photo, carrying job 11, the
        // photos field id, its description and its exact bytes.
        idleUntil { StubServer.state.schemaImages.size == 2 && report.uploading == null }
        val uploaded = StubServer.state.schemaImages.getValue("SB1")
        assertEquals(listOf(11, "photos", "North slope"), listOf(uploaded.jobID, uploaded.fieldID, uploaded.description))
        assertArrayEquals(north, uploaded.bytes)
        // Deleting the second photo also removes its upload from the stub, leaving only SB1. The
        // list shrinks once the dialog closes.
        photos(report).getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        idleUntil { !report.dialog.isShowing && photos(report).childCount == 1 }
        assertEquals(setOf("SB1"), StubServer.state.schemaImages.keys)

        // Destroying the screen and reopening it with the same intent checks the draft. Text,
        // chosen option, date, checkbox state and the remaining photo all come back.
        controller.pause().stop().destroy()
        controller = open(report.intent)
        report = controller.get()
        assertEquals(listOf("North slope worn", "Tile", "06/03/2024"), listOf("Notes", "Roof type", "Inspected on").map { value(report, it) })
        assertEquals(listOf(true, false), listOf("Hail", "Wind").map { box(report, "Damage", it).isChecked })
        assertEquals(1, photos(report).childCount)
        val photo = photos(report).getChildAt(0)
        assertEquals("North slope", photo.findViewById<TextView>(R.id.tv_image_Description).text.toString())
        // Editing a description shows a confirmation snackbar and updates the image already on the
        // server.
        photo.findViewById<View>(R.id.iv_edit_description).performClick()
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.et_description).setText("North slope, worn shingles") }
            .findViewById<View>(R.id.btn_save_description).performClick()
        assertEquals("Description updated", TestSupport.snackbar(report))
        assertEquals("North slope, worn shingles", StubServer.state.schemaImages.getValue("SB1").description)

        // Save sends every field, including the pre-filled, unchanged address. The dropdown is
        // sent as its code, checkboxes as the checked values, and photos as image ids.
        report.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Report saved", TestSupport.snackbar(report))
        assertEquals(mapOf("address" to "212 W 6th St", "roof_type" to "TL", "notes" to "North slope worn", "damage" to "HAIL",
            "inspected_on" to "06/03/2024", "photos" to "SB1"), StubServer.state.forms.getValue(11).values)
        // Submitting sets the assignment to AINP with report status ARSB. After two seconds of
        // main-looper time the screen is finishing. No hover link was started, since assignment 1
        // does not require capture, and job 11 has no draft rows left.
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Report submitted successfully", TestSupport.snackbar(report))
        val assignment = StubServer.state.assignments.getValue(1)
        assertEquals(listOf("AINP", "ARSB"), listOf(assignment.assignmentStatus, assignment.reportStatus))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(report.isFinishing)
        // generateSequence pulls started intents until the shadow returns null, so every one of
        // them is checked.
        assertTrue(generateSequence { shadowOf(report).nextStartedActivity }.none { it.data?.scheme == "hover" })
        assertEquals(0, draftRows(11))
    }

    @Test
    fun aPhotoNeedsADescriptionAndOneTakenOfflineGoesUpWhenTheScreenNextOpens() {
        // The current network info is kept so that it can be put back after the offline part.
        val connectivity = TestSupport.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        var controller = open(reportIntent(11, 90, "new", false))
        var report = controller.get()
        // The network is removed only after the form has loaded, so only the photo upload runs
        // without a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        field(report, "Photos").findViewById<View>(R.id.btn_add_photo).performClick()
        val pick = shadowOf(report).nextStartedActivityForResult
        val file = File(report.cacheDir, "ridge.png").apply { writeBytes(image(30)) }
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val describe = ShadowDialog.getLatestDialog()
        // Saving with an empty description is refused with a snackbar, and the same dialog is then
        // used again.
        describe.findViewById<View>(R.id.btn_save_description).performClick()
        assertEquals("Please enter a description of the photo", TestSupport.snackbar(report))
        describe.findViewById<EditText>(R.id.et_description).setText("Ridge")
        describe.findViewById<View>(R.id.btn_save_description).performClick()
        // Offline, the photo is kept behind a dialog saying it will upload later. Submit is
        // refused while it is pending, and nothing reaches the server.
        idleUntil { dialogMessage() == "Internet not available. This image will be uploaded when you have internet access." }
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Please wait until the photos are uploaded", TestSupport.snackbar(report))
        assertTrue(StubServer.state.schemaImages.isEmpty() && StubServer.requestsTo("post-schema").isEmpty())

        // With the network back, reopening the screen uploads the pending photo with its
        // description.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        controller.pause().stop().destroy()
        controller = open(report.intent)
        report = controller.get()
        idleUntil { StubServer.state.schemaImages.size == 1 && report.uploading == null }
        assertEquals("Ridge", StubServer.state.schemaImages.getValue("SB1").description)

        // A 500 on post-schema shows its status text, leaves the report status empty and keeps job
        // 11's draft row.
        StubServer.failNext("SchemaBuilder/post-schema", 500)
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Internal Server Error", TestSupport.snackbar(report))
        assertEquals("", StubServer.state.assignments.getValue(1).reportStatus)
        assertEquals(1, draftRows(11))
    }

    @Test
    fun opensHoverAfterTheReportAndFromAnInProgressCard() {
        // With checkActivities on, Robolectric refuses to start an intent that resolves to no
        // activity, so the first tap on the capture icon finds no handler.
        shadowOf(TestSupport.context as android.app.Application).checkActivities(true)
        // Tab 1 shows the in-progress list, which holds only assignment 3, so single picks its
        // card.
        val main = MainTabs.open(R.id.bottom_navigation_assinments)
        (MainTabs.tab(main) as AssignmentFragment).selectTab(1)
        idleUntil { StubServer.requestsTo("assignment-details/AINP").isNotEmpty() &&
            (MainTabs.page(main) as? ScheduledAssignmentFragment)?.let { it.assignmentList.isNotEmpty() && !it.dialog.isShowing } == true }
        val hoverIcon = MainTabs.rows((MainTabs.page(main) as ScheduledAssignmentFragment).rv_assignment).single()
            .findViewById<View>(R.id.iv_hover)
        hoverIcon.performClick()
        // With no handler for hover links, the tap shows an install snackbar instead.
        assertEquals("Please install Hover to capture this job", TestSupport.snackbar(main))

        // Hover, the other app: a plain stand-in that takes its links.
        val hover = ComponentName("com.example.hover", "com.example.hover.CaptureActivity")
        // Registering an activity with a VIEW filter for the hover scheme and the default category
        // lets the same tap start the link for job 92.
        shadowOf(TestSupport.context.packageManager).addActivityIfNotPresent(hover)
        shadowOf(TestSupport.context.packageManager).addIntentFilterForActivity(hover,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("hover"); addCategory(Intent.CATEGORY_DEFAULT) })
        hoverIcon.performClick()
        assertEquals(Uri.parse("hover://capture?jobId=92"), TestSupport.started(main) { it.data?.scheme == "hover" }.intent.data)

        // A notification extra of type ASA with task id 2 is expected to make MainActivity open
        // the report screen for assignment 2.
        val notified = Robolectric.buildActivity(MainActivity::class.java, Intent(TestSupport.context, MainActivity::class.java)
            .putExtra("notification_type", "ASA").putExtra("notification_task_id", 2)).setup().get()
        val report = open(TestSupport.started(notified, SubmitReportActivity::class.java)).get()
        // Job 12's form submits its one notes field as an empty string. Since assignment 2
        // requires capture, after two seconds the link for job 91 is started and resolves to the
        // registered activity.
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Report submitted successfully", TestSupport.snackbar(report))
        assertEquals("ARSB", StubServer.state.assignments.getValue(2).reportStatus)
        assertEquals(mapOf("notes" to ""), StubServer.state.forms.getValue(12).values)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val opened = TestSupport.started(report) { it.data?.scheme == "hover" }.intent
        assertEquals(Uri.parse("hover://capture?jobId=91"), opened.data)
        assertEquals(hover.className, TestSupport.context.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertTrue(report.isFinishing)
    }
}
