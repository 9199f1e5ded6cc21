/*
 * Tests the job detail screen against a stub server seeded with two jobs, a dynamic form for job
 * 21, and the lookups that name its requirement and property types. Detail screens are reached
 * from a job notification given to MainActivity, from the notification list, from the Jobs tab, or
 * built directly from an intent. Each one is loaded through open, which waits for the form and
 * both lookups. Accepting a job passes checks for payment details and the contractor agreement,
 * then a confirmation dialog, then an apply-job request that turns the job into an assignment.
 * Failures show a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.view.activity.Onboarding.text
import com.zalroro.contractors.view.fragment.JobFragment
import com.zalroro.contractors.view.fragment.MainTabs

import java.io.Serializable
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import stubs.SettingsApi
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class JobDetailActivityTest {

    @Before
    fun setUp() {
        // The first contractor (id 7) has payment details and an accepted agreement; the second
        // (id 8) has neither, which the payment-and-agreement test relies on.
        TestSupport.stub("""{"contractors": [
              {"email": "ann@example.com", "id": 7, "payment": {"accountNumber": "000123456789"}, "isAcceptAgreement": true},
              {"email": "bob@example.com", "id": 8}],
            "jobs": [
              {"jobID": 21, "jobCode": "JOB-21", "requirementTypeID": "RRIN", "location": "1, 212 W 6th St, Austin, TX",
               "scheduleDate": "2024-06-12", "startTime": "9:00 AM", "endTime": "11:00 AM", "timezone": "CST", "rateAmount": 120.0},
              {"jobID": 22, "jobCode": "JOB-22", "scheduleDate": "2024-06-14", "rateAmount": 90.0}],
            "forms": {"21": {
              "groups": [{"name": "Property"}, {"name": "Access"}],
              "fields": [
                {"id": "stories", "label": "Stories", "component": "Dropdown", "group": "Property",
                 "options": [{"value": "1", "text": "One"}, {"value": "2", "text": "Two"}],
                 "contexts": [{"environment": "wgl-csr", "render": "read-only"}]},
                {"id": "hazards", "label": "Hazards", "component": "Checkboxes", "group": "Property",
                 "options": [{"value": "DOG", "text": "Dog"}, {"value": "PWR", "text": "Power lines"}],
                 "contexts": [{"environment": "wgl-csr", "render": "read-only"}]},
                {"id": "gate_code", "label": "Gate code", "component": "TextField", "group": "Access",
                 "contexts": [{"environment": "looker-app", "render": "read-only"}]},
                {"id": "contact", "label": "Onsite contact", "component": "TextField", "group": "Access",
                 "contexts": [{"environment": "wgl-csr", "render": "read-only"}]}],
              "customData": [{"id": "requirementTypeID", "value": "RRIN"}, {"id": "lb_property_type", "value": "PTRS"}],
              "formData": [{"id": "stories", "value": "2"}, {"id": "hazards", "value": "PWR,DOG"}, {"id": "gate_code", "value": "4411"}]}},
            "lookups": {"requirement-type": [{"key": "RRIN", "value": "Roof Inspection"}],
                        "property-type": [{"key": "PTRS", "value": "Residential"}]}}""")
        // As on a fresh start: the names come from the lookups.
        Singleton.instance.requiremntTypesLiat = ArrayList()
        Singleton.instance.propertyTypesList = ArrayList()
    }

    private fun open(intent: Intent): JobDetailActivity {
        val activity = Robolectric.buildActivity(JobDetailActivity::class.java, intent).setup().get()
        // The summary shows the keys until the names of the two lookups are in.
        idleUntil { !activity.dialog.isShowing && text(activity, R.id.tv_property_type).isNotEmpty() &&
            Singleton.instance.propertyTypesList.isNotEmpty() && Singleton.instance.requiremntTypesLiat.isNotEmpty() }
        return activity
    }

    /** The intent the Jobs tab sends for a job that needs nothing more before it is accepted. */
    private fun detailIntent() = Intent(TestSupport.context, JobDetailActivity::class.java)
        .putExtra("job_id", 21 as Serializable).putExtra("location", "1, 212 W 6th St, Austin, TX")
        .putExtra("date", "2024-06-12").putExtra("isAccountPreValid", true).putExtra("isAgreementAccepted", true)
        .putExtra("time", "9:00 AM - 11:00 AM")

    /**
     * Presses a button of the latest AlertDialog, then idles so the work its handler posts has
     * run.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the job's fields: each group's name, then each field's label and value. */
    private fun fields(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        // Collects every TextView below the group container depth first, each parent's text before
        // its children's, which gives top-to-bottom layout order.
        fun walk(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(R.id.ll_groups))
        return texts
    }

    /** The Jobs tab of a MainActivity, its list loaded. */
    private fun jobsTab(): Pair<MainActivity, JobFragment> {
        // Opens MainActivity on the Jobs tab.
        val main = MainTabs.open(R.id.bottom_navigation_job)
        val jobs = MainTabs.tab(main) as JobFragment
        // Waits until jobList has entries and the dialog is closed, so rows exist before the test
        // clicks them.
        idleUntil { jobs.jobList.isNotEmpty() && !jobs.dialog.isShowing }
        return main to jobs
    }

    @Test
    fun aJobNotificationOpensItsDetailsAndAcceptingItMakesItAnAssignment() {
        TestSupport.signIn("ann@example.com")
        // The AJM notification type with task id 21 makes MainActivity start the detail screen for
        // that job as soon as it is set up.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(TestSupport.context, MainActivity::class.java)
            .putExtra("notification_type", "AJM").putExtra("notification_task_id", 21)).setup().get()
        val started = TestSupport.started(main, JobDetailActivity::class.java)
        val detail = open(started)
        // The summary maps RRIN and PTRS to their lookup names, and the schedule date is shown
        // with its weekday and month name.
        assertEquals(listOf("1, 212 W 6th St, Austin, TX", "Wed, Jun 12, 2024", "9:00 AM - 11:00 AM", "Roof Inspection", "Residential"),
            listOf(R.id.tv_location, R.id.tv_date, R.id.tv_time, R.id.tv_requirement_type, R.id.tv_property_type).map { text(detail, it) })
        // The stories value 2 shows as its option text Two. The hazards value PWR,DOG shows as
        // Dog, Power lines, in the options' order rather than the stored order. No Access entries
        // appear: gate_code has only a looker-app context, and contact has no formData value.
        assertEquals(listOf("Property", "Stories", "Two", "Hazards", "Dog, Power lines"), fields(detail))
        // Tapping the summary header collapses it: the requirement row hides and the arrow
        // switches to the down icon.
        detail.findViewById<View>(R.id.rl_job_summary).performClick()
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_requirement_type).visibility)
        assertEquals(R.drawable.down_arrow, shadowOf(detail.findViewById<ImageView>(R.id.iv_arrow_job).drawable).createdFromResId)

        detail.findViewById<View>(R.id.btn_accept).performClick()
        assertEquals("Are you sure you want to accept this job?", dialogMessage())
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Job applied successfully", TestSupport.snackbar(detail))
        // The apply request body carries only the job id.
        assertEquals("""{"jobID":21}""", StubServer.requestsTo("apply-job").single().body)
        val assignment = StubServer.state.assignments.values.single { it.jobID == 21 }
        // The stub turns the application into an assignment for contractor 7, with status ASCH and
        // the job's schedule date.
        assertEquals(listOf(7, "ASCH", "2024-06-12"), listOf(assignment.contractorId, assignment.assignmentStatus, assignment.scheduleDate))
        // The screen finishes only after the delay of the success message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(detail.isFinishing)

        // Even a CANCELED result from the detail screen makes the Jobs tab reload its matched
        // jobs, as the second Matched-Job request shows.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val jobs = MainTabs.tab(main) as JobFragment
        idleUntil { StubServer.requestsTo("Matched-Job").size == 2 && !jobs.dialog.isShowing }
        // The accepted job has left the matched list, and only the other job remains.
        assertEquals(listOf("JOB-22"), jobs.jobList.map { it.jobCode })
    }

    @Test
    fun eachJobNotificationLooksForItsJobAmongTheSavedJobsToo() {
        // Two saved jobs of another contractor type, which the matched jobs never hold.
        StubServer.seed("""{"contractors": [{"email": "ann@example.com", "contractorType": "CTLA", "savedJobs": [31, 32],
              "notifications": [{"title": "New job", "message": "m", "notificationLandingPageCode": "AJM", "taskID": 32}]}],
            "jobs": [{"jobID": 31, "jobCode": "JOB-31", "contractorTypeID": "CTAD"}, {"jobID": 32, "jobCode": "JOB-32", "contractorTypeID": "CTAD"}]}""")
        TestSupport.signIn("ann@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(TestSupport.context, MainActivity::class.java)
            .putExtra("notification_type", "AJM").putExtra("notification_task_id", 31)).setup().get()
        // The detail screen is started for task 31 even though that job is held only among the
        // saved jobs, with a contractor type the matched jobs never include.
        assertEquals(31, TestSupport.started(main, JobDetailActivity::class.java).getSerializableExtra("job_id"))

        // The second path is the notification icon, which opens the notification list whose one
        // row points at job 32.
        main.findViewById<View>(R.id.iv_notification).performClick()
        val list = TestSupport.startNext(main, NotificationListActivity::class.java)
        idleUntil { list.findViewById<RecyclerView>(R.id.rv_notification_list).childCount == 1 }
        Onboarding.row(list, R.id.rv_notification_list, "New job").performClick()
        // Tapping the row finishes the list; once its result reaches MainActivity, the detail
        // screen is started for job 32.
        idleUntil { list.isFinishing }
        TestSupport.returnResult(main, list)
        assertEquals(32, TestSupport.started(main, JobDetailActivity::class.java).getSerializableExtra("job_id"))
    }

    @Test
    fun asksForPaymentDetailsThenTheAgreementBeforeTheJobIsAccepted() {
        // This contractor has neither payment details nor an accepted agreement.
        TestSupport.signIn("bob@example.com")
        val (main, jobs) = jobsTab()
        // The row's button starts the job detail screen from the main activity that hosts the tab.
        MainTabs.row(jobs.rv_job, "JOB-21").findViewById<View>(R.id.button).performClick()
        var detail = open(shadowOf(main).nextStartedActivity)
        detail.findViewById<View>(R.id.btn_accept).performClick()
        // Payment details are the first thing checked.
        assertEquals("Please add your payment details before you accept a job.", dialogMessage())
        answer(DialogInterface.BUTTON_POSITIVE)
        // Confirming the prompt opens the payment screen, and nothing is applied for.
        assertEquals(PaymentTaxActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // The payment screen has stored the details.
        SettingsApi.settings(StubServer.state.contractor("bob@example.com")!!).payment = JsonObject()
        // The list is reloaded before the job is opened again, and this time the payment check
        // passes; the second Matched-Job request marks that the reload has happened.
        jobs.callJobApi()
        idleUntil { StubServer.requestsTo("Matched-Job").size == 2 && !jobs.dialog.isShowing }
        MainTabs.row(jobs.rv_job, "JOB-21").findViewById<View>(R.id.button).performClick()
        detail = open(shadowOf(main).nextStartedActivity)
        detail.findViewById<View>(R.id.btn_accept).performClick()
        assertEquals("Please accept the contractor agreement before you accept a job.", dialogMessage())
        answer(DialogInterface.BUTTON_POSITIVE)
        // The agreement screen is started for a result, and the RESULT_OK handed back below clears
        // the agreement check.
        val agreement = shadowOf(detail).nextStartedActivityForResult
        assertEquals(AdjusterAgreementActivity::class.java.name, agreement.intent.component!!.className)
        shadowOf(detail).receiveResult(agreement.intent, Activity.RESULT_OK, null)
        detail.findViewById<View>(R.id.btn_accept).performClick()
        assertEquals("Are you sure you want to accept this job?", dialogMessage())
        // Declining the final confirmation sends no apply request.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(StubServer.requestsTo("apply-job").isEmpty())
    }

    @Test
    fun showsTheServersErrorAndLeavesWhenTheJobIsGone() {
        TestSupport.signIn("ann@example.com")
        // The first load of job 21's details fails with status 500.
        StubServer.failNext("Contractor/SBJob/21", 500)
        val failed = Robolectric.buildActivity(JobDetailActivity::class.java, detailIntent()).setup().get()
        // The error is shown even though nothing has loaded.
        assertEquals("Internal Server Error", TestSupport.snackbar(failed))

        // Job 21 is closed before the second screen loads, so applying for it fails.
        StubServer.state.jobs[21]!!.open = false
        val detail = open(detailIntent())
        detail.findViewById<View>(R.id.btn_accept).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("This Job is no longer available", TestSupport.snackbar(detail))
        // The failure message is shown first, and the screen leaves only after the delay.
        assertFalse(detail.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(detail.isFinishing)
        // No assignment was created for the closed job.
        assertTrue(StubServer.state.assignments.isEmpty())
    }
}
