/*
 * Robolectric tests of the Jobs tab; setUp stubs contractor 7 (zip 73301, job 12 saved),
 * coordinates for three zips and five jobs, then signs in. Each test opens the tab through
 * MainTabs and waits with awaitList, which counts Matched-Job requests. Every list load, including
 * the reload after a save or dislike, is awaited by its running total n. Assertions read the query
 * the tab sent, row headers, texts and icons, and the stub's state afterwards. Inner tab 0 lists
 * matched jobs (JBMT), 1 a list expected empty here, and 2 saved jobs (JBSV).
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.fragment.MainTabs.row
import com.zalroro.contractors.view.fragment.MainTabs.rows

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import stubs.StubServer

/**
 * A tall screen so the list lays out all its rows at once; rows, row and headers see only the
 * RecyclerView's attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class JobFragmentTest {

    @Before
    fun setUp() {
        // With the saved filter (73301, SPHA, 50 miles) only JOB-11 and JOB-14 are expected, as
        // JOB-12 has SPWI and JOB-13's zip lies in New York. JOB-14 has an empty scheduleDate and
        // an inspectionScheduleChoice instead.
        TestSupport.stub("""{"contractors": [{"email": "ann@example.com", "id": 7, "firstName": "Ann", "lastName": "Bell",
              "contractorType": "CTLA", "zipCode": 73301, "savedJobs": [12]}],
            "zips": {"73301": [30.2672, -97.7431], "78701": [30.2711, -97.7437], "10001": [40.7506, -73.9972]},
            "jobs": [
              {"jobID": 11, "jobCode": "JOB-11", "contractorTypeID": "CTLA", "specialties": ["SPHA"], "zip": "78701",
               "location": "1, 12 Oak St, Austin, TX", "scheduleDate": "2024-06-01", "startTime": "9:00 AM",
               "endTime": "11:00 AM", "timezone": "CST", "rateAmount": 120.0, "postedMinutesAgo": 30},
              {"jobID": 12, "jobCode": "JOB-12", "contractorTypeID": "CTLA", "specialties": ["SPWI"], "zip": "78701",
               "location": "2, 40 Elm St, Austin, TX", "scheduleDate": "2024-06-02", "rateAmount": 90.0, "postedMinutesAgo": 60},
              {"jobID": 13, "jobCode": "JOB-13", "contractorTypeID": "CTLA", "specialties": ["SPHA"], "zip": "10001",
               "location": "3, 5 Main St, New York, NY", "scheduleDate": "2024-06-03", "rateAmount": 150.0},
              {"jobID": 14, "jobCode": "JOB-14", "specialties": ["SPHA"], "zip": "78701", "scheduleDate": "",
               "inspectionScheduleChoice": "Within 48 hours", "rateAmount": 80.0, "postedMinutesAgo": 10},
              {"jobID": 15, "jobCode": "JOB-15", "contractorTypeID": "CTAD", "specialties": ["SPHA"], "zip": "78701"}]}""")
        TestSupport.signIn("ann@example.com")
    }

    /**
     * Stores the job filter in preferences, which the tab is expected to send as Location,
     * Specialties and Distance; it must run before the tab opens.
     */
    private fun filter() = PrefUtils.storeJobPreferenceData(TestSupport.context,
        """{"zip": "73301", "specialties": "Hail", "specialtiesId": "SPHA", "distance": 50}""")

    private fun jobs(activity: MainActivity) = MainTabs.tab(activity) as JobFragment

    /** Waits until the Jobs tab has answered its [n]th list request and shows it. */
    private fun awaitList(activity: MainActivity, n: Int) =
        idleUntil { StubServer.requestsTo("Matched-Job").size == n && !jobs(activity).dialog.isShowing }

    /**
     * Header labels of the attached rows, in list order.
     */
    private fun headers(activity: MainActivity) =
        rows(jobs(activity).rv_job).map { it.findViewById<TextView>(R.id.tv_header_label).text.toString() }

    /**
     * The resource id the row's icon was created from, as Robolectric records it.
     */
    private fun icon(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    private fun lastQuery() = StubServer.requestsTo("Matched-Job").last().queryParams

    @Test
    fun listsMatchedJobsForTheFilterAndSavedJobsAndKeepsBothInStepWithSaveAndDislike() {
        filter()
        val activity = MainTabs.open(R.id.bottom_navigation_job)
        awaitList(activity, 1)
        // The stored filter goes out as the query, with JBMT for the matched-jobs tab.
        assertEquals(mapOf("Location" to "73301", "Specialties" to "SPHA", "Distance" to "50", "JobStatusTypeID" to "JBMT"), lastQuery())
        assertEquals(listOf("JOB-11", "JOB-14"), headers(activity))
        val job11 = row(jobs(activity).rv_job, "JOB-11")
        // The leading "1, " of the stored location is dropped and the distance added: 73301 and
        // 78701 are about 0.27 miles apart by their coordinates, shown to one decimal as 0.3.
        assertEquals("12 Oak St, Austin, TX\n(0.3 miles away)", job11.findViewById<TextView>(R.id.tv_1).text.toString())
        assertEquals("$ 120.0", job11.findViewById<TextView>(R.id.tv_2).text.toString())
        // Start and end time joined by "to", then the timezone in parentheses.
        assertEquals("9:00 AM to 11:00 AM (CST)", job11.findViewById<TextView>(R.id.tv_4).text.toString())
        // With an empty scheduleDate, JOB-14's tv_3 shows its inspectionScheduleChoice.
        assertEquals("Within 48 hours", row(jobs(activity).rv_job, "JOB-14").findViewById<TextView>(R.id.tv_3).text.toString())
        assertEquals(R.drawable.save, icon(job11, R.id.iv_2))

        // Saving JOB-11 turns the saved set from 12 into 11 and 12 and reloads the list (request
        // 2); the icon then shows unsaved.
        job11.findViewById<View>(R.id.iv_2).performClick()
        awaitList(activity, 2)
        assertEquals(setOf(11, 12), StubServer.state.contractors[7]!!.savedJobs)
        assertEquals(R.drawable.unsaved, icon(row(jobs(activity).rv_job, "JOB-11"), R.id.iv_2))
        // iv_1 dislikes: JOB-14 lands in dislikedJobs, request 3 follows and the icon fills.
        row(jobs(activity).rv_job, "JOB-14").findViewById<View>(R.id.iv_1).performClick()
        awaitList(activity, 3)
        assertEquals(setOf(14), StubServer.state.contractors[7]!!.dislikedJobs)
        assertEquals(R.drawable.dislike_fill, icon(row(jobs(activity).rv_job, "JOB-14"), R.id.iv_1))

        // Tab 2 asks for JBSV and lists the two saved jobs.
        jobs(activity).tabLayout.getTabAt(2)!!.select()
        awaitList(activity, 4)
        assertEquals("JBSV", lastQuery()["JobStatusTypeID"])
        assertEquals(listOf("JOB-11", "JOB-12"), headers(activity))
        // Unsaving from the saved tab drops JOB-11 from it after request 5.
        row(jobs(activity).rv_job, "JOB-11").findViewById<View>(R.id.iv_2).performClick()
        awaitList(activity, 5)
        assertEquals(listOf("JOB-12"), headers(activity))

        // Back on the matched tab JOB-11 shows the save icon again, as it is no longer saved.
        jobs(activity).tabLayout.getTabAt(0)!!.select()
        awaitList(activity, 6)
        assertEquals(R.drawable.save, icon(row(jobs(activity).rv_job, "JOB-11"), R.id.iv_2))
        // The inspection's row (JOB-14), scrolled back in for a job with a date, shows its time again.
        assertEquals(View.VISIBLE, TestSupport.rebind(jobs(activity).rv_job, 1, 0).findViewById<View>(R.id.tv_4).visibility)
    }

    @Test
    fun withoutASavedFilterItAsksWithTheDefaultsForEveryOpenJobOfTheContractorsType() {
        val activity = MainTabs.open(R.id.bottom_navigation_job)
        awaitList(activity, 1)
        // Without a stored filter Location and Specialties go out empty and Distance as 100.
        assertEquals(mapOf("Location" to "", "Specialties" to "", "Distance" to "100", "JobStatusTypeID" to "JBMT"), lastQuery())
        // JOB-13 in New York is listed here; only JOB-15, of type CTAD rather than Ann's CTLA, is
        // left out.
        assertEquals(listOf("JOB-11", "JOB-12", "JOB-13", "JOB-14"), headers(activity))
        // The distance is measured from the contractor's own zip.
        assertEquals("12 Oak St, Austin, TX\n(0.3 miles away)", row(jobs(activity).rv_job, "JOB-11").findViewById<TextView>(R.id.tv_1).text.toString())
    }

    @Test
    fun aSavedJobNotificationOpensTheSavedTab() {
        // SJA selects the saved tab, so two list requests are awaited: the first tab's and the
        // saved tab's.
        val activity = MainTabs.openFromNotification("SJA")
        awaitList(activity, 2)
        assertEquals(2, jobs(activity).tabLayout.selectedTabPosition)
        assertEquals("JBSV", lastQuery()["JobStatusTypeID"])
        assertEquals(listOf("JOB-12"), headers(activity))
    }

    @Test
    fun showsAnEmptyListTheServersRefusalItsErrorsAndTheOfflineDialog() {
        val activity = MainTabs.open(R.id.bottom_navigation_job)
        awaitList(activity, 1)
        jobs(activity).tabLayout.getTabAt(1)!!.select()
        awaitList(activity, 2)
        // Tab 1 has no jobs for this data, so the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rr_no_data_found).visibility)
        assertEquals(View.GONE, jobs(activity).rv_job.visibility)

        jobs(activity).tabLayout.getTabAt(2)!!.select()
        awaitList(activity, 3)
        // Job 12 is removed from the stub before its save icon is pressed, so the server refuses
        // and its message is shown.
        StubServer.state.jobs.remove(12)
        row(jobs(activity).rv_job, "JOB-12").findViewById<View>(R.id.iv_2).performClick()
        // Waits on the like-dislike request; the later count of 4 shows the refusal brought no
        // list reload.
        idleUntil { StubServer.requestsTo("job-like-dislike").size == 1 && !jobs(activity).dialog.isShowing }
        assertEquals("This Job is no longer available", snackbar(activity))

        // The next list request fails with 500, shown by its status text.
        StubServer.failNext("Matched-Job", 500)
        jobs(activity).tabLayout.getTabAt(0)!!.select()
        awaitList(activity, 4)
        assertEquals("Internal Server Error", snackbar(activity))

        // Offline, selecting the saved tab shows the connection dialog and sends nothing, so the
        // count stays 4.
        TestSupport.goOffline()
        jobs(activity).tabLayout.getTabAt(2)!!.select()
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertEquals(4, StubServer.requestsTo("Matched-Job").size)
    }
}
