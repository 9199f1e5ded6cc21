/*
 * Robolectric tests of the job filter screen, which keeps its choices as one JSON string in
 * preferences, and of the job tab, which reads that string back when it reloads matched jobs. The
 * stub seeds one CTLA contractor, three zips with coordinates, three jobs and three specialty
 * lookups, and every test runs signed in. The first test goes from the main screen's job tab to
 * the filter, applies a choice, resumes the main screen and checks the stored JSON, the query sent
 * and the shorter list. The second seeds a stored filter, checks that the form shows it, then
 * resets it.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.text
import com.zalroro.contractors.view.fragment.JobFragment
import com.zalroro.contractors.view.fragment.MainTabs

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class JobFilterActivityTest {

    @Before
    fun setUp() {
        // SPWA is tied only to CTAD, so for this CTLA contractor the picker should list just Hail
        // and Wind. Among the jobs, only JOB-11 has SPHA and a zip near 73301: JOB-12 has another
        // specialty and JOB-13 lies at 10001. That gives the single match the first test expects.
        TestSupport.stub("""{"contractors": [{"email": "ann@example.com", "id": 7, "contractorType": "CTLA"}],
            "zips": {"73301": [30.2672, -97.7431], "78701": [30.2711, -97.7437], "10001": [40.7506, -73.9972]},
            "jobs": [
              {"jobID": 11, "jobCode": "JOB-11", "specialties": ["SPHA"], "zip": "78701", "scheduleDate": "2024-06-01"},
              {"jobID": 12, "jobCode": "JOB-12", "specialties": ["SPWI"], "zip": "78701", "scheduleDate": "2024-06-02"},
              {"jobID": 13, "jobCode": "JOB-13", "specialties": ["SPHA"], "zip": "10001", "scheduleDate": "2024-06-03"}],
            "lookups": {"specialities-type": [{"key": "SPHA", "value": "Hail", "contractorTypes": ["CTLA"]},
              {"key": "SPWI", "value": "Wind", "contractorTypes": ["CTLA"]}, {"key": "SPWA", "value": "Water", "contractorTypes": ["CTAD"]}]}}""")
        TestSupport.signIn("ann@example.com")
    }

    /**
     * setup() runs the full create, start and resume lifecycle. The wait for the progress dialog
     * to close makes sure the lookups are loaded before a test touches the form.
     */
    private fun open(intent: android.content.Intent? = null): JobFilterActivity {
        val activity = Robolectric.buildActivity(JobFilterActivity::class.java, intent).setup().get()
        idleUntil { !activity.dialog.isShowing }
        return activity
    }

    /**
     * The !! makes a test fail at once when no filter was stored.
     */
    private fun stored() = JSONObject(PrefUtils.getJobPreferenceData(TestSupport.context)!!)

    @Test
    fun aFilterIsStoredAndTheMatchedJobsReloadWithIt() {
        // The main screen opens first, so its job tab sends the unfiltered Matched-Job request
        // that the later count of 2 is measured against.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.bottom_navigation_job
        shadowOf(Looper.getMainLooper()).idle()
        val jobs = MainTabs.tab(main.get()) as JobFragment
        // One request and a closed dialog mean the unfiltered list is in, so the 3 jobs below show
        // that no filter was applied yet.
        idleUntil { StubServer.requestsTo("Matched-Job").size == 1 && !jobs.dialog.isShowing }
        assertEquals(3, jobs.jobList.size)

        main.get().findViewById<android.view.View>(R.id.iv_filter).performClick()
        // Opens the filter with the intent the filter icon started, just as the main screen would
        // launch it.
        val filter = open(shadowOf(main.get()).nextStartedActivity)
        filter.findViewById<EditText>(R.id.et_zip).setText("73301")
        filter.findViewById<EditText>(R.id.et_specialties).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Hail", "Wind"), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() })
        // Position 0 is Hail. The positive button commits the choice to the specialties field.
        picker.listView.performItemClick(null, 0, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Progress 8 reads as 50 miles. After a reset, progress 18 stands for 100 miles.
        filter.findViewById<SeekBar>(R.id.sb_distance).progress = 8
        assertEquals("50 miles", text(filter, R.id.tv_covered_distance))
        filter.findViewById<android.view.View>(R.id.btn_apply_filter).performClick()

        assertTrue(filter.isFinishing)
        // The whole string is compared, so this also fixes the key order and shows that distance
        // is stored as a number, not a string.
        assertEquals("""{"zip":"73301","specialties":"Hail","specialtiesId":"SPHA","distance":50}""", stored().toString())
        // Pausing and resuming makes the job tab reload with the stored filter. Hence the wait for
        // a second Matched-Job request.
        main.pause().resume()
        idleUntil { StubServer.requestsTo("Matched-Job").size == 2 && !jobs.dialog.isShowing }
        // The filter becomes Location, Specialties and Distance, with the distance sent as text,
        // next to a fixed JBMT status.
        assertEquals(mapOf("Location" to "73301", "Specialties" to "SPHA", "Distance" to "50", "JobStatusTypeID" to "JBMT"),
            StubServer.requestsTo("Matched-Job").last().queryParams)
        assertEquals(listOf("JOB-11"), jobs.jobList.map { it.jobCode })
    }

    @Test
    fun showsTheStoredFilterAndResetsItToAnyJobWithin100Miles() {
        // Several specialties are stored as comma-separated names with their matching
        // comma-separated keys.
        PrefUtils.storeJobPreferenceData(TestSupport.context,
            """{"zip": "73301", "specialties": "Hail, Wind", "specialtiesId": "SPHA,SPWI", "distance": 50}""")
        val filter = open()
        assertEquals(listOf("73301", "Hail, Wind", "50 miles"),
            listOf(R.id.et_zip, R.id.et_specialties, R.id.tv_covered_distance).map { filter.findViewById<TextView>(it).text.toString() })

        // Reset removes the stored preference entirely rather than blanking it, and moves the seek
        // bar back to 18.
        filter.findViewById<android.view.View>(R.id.btn_reset_filter).performClick()
        assertNull(PrefUtils.getJobPreferenceData(TestSupport.context))
        assertEquals(18, filter.findViewById<SeekBar>(R.id.sb_distance).progress)
        // Applying after a reset stores empty strings and a distance of 100, not an absent filter.
        filter.findViewById<android.view.View>(R.id.btn_apply_filter).performClick()
        assertEquals("""{"zip":"","specialties":"","specialtiesId":"","distance":100}""", stored().toString())
    }
}
