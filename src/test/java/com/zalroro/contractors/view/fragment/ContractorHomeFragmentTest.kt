/*
 * Robolectric tests of the contractor home dashboard, run against a stub backend that setUp fills
 * with lookups, three jobs and two contractors. Ann has one scheduled, one QA-failed and one
 * cancelled assignment, a message and two notifications; Cy has no lists. Each test opens
 * MainActivity for one email, then reads the six tiles, the calendar grid and the calendar's list.
 * open waits for the loading dialog to close and for tiles to appear. tile and entries reach one
 * tile and its nested list, texts flattens a row into its visible strings, and cell finds a grid
 * cell by the Date in its tag. The test that adds data seeds it before calling open.
 */
package com.zalroro.contractors.view.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.CalendarView
import com.zalroro.contractors.view.activity.Main
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.activity.Onboarding

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ContractorHomeFragmentTest {

    // Appointment days in the month the calendar opens on.
    private val month = LocalDate.now().withDayOfMonth(1)
    /**
     * Gives day n of that month as a yyyy-MM-dd string, the form the stub's scheduleDate and
     * cell() parse. withDayOfMonth throws for a day past the month's end, so only days up to 28
     * fit every month; this file uses 5, 10, 11 and 20.
     */
    private fun day(n: Int) = month.withDayOfMonth(n).toString()

    @Before
    fun setUp() {
        // Ann's expected lists follow from these records: A-101 (ASCH) is the one scheduled
        // appointment, A-102 (AINP with an ARCR report) the one QA failure and A-103 (ATER) the
        // one cancellation. Of the jobs only J-100 is expected under New Matching Jobs; J-101
        // carries type CTAD and J-102 is marked not open.
        TestSupport.stub("""{
          "lookups":{"requirement-type":[{"key":"RLAS","value":"Ladder Assist"},{"key":"RRIN","value":"Roof Inspection"}],
                     "assignment-terminate-reason":[{"key":"TRSC","value":"Schedule conflict"},{"key":"TROT","value":"Other"}]},
          "jobs":[{"jobID":100,"jobCode":"J-100","requirementTypeID":"RRIN","contractorTypeID":"CTLA","location":"9 Elm St, Dallas, TX",
                   "scheduleDate":"2024-06-01","timezone":"CST"},
                  {"jobID":101,"jobCode":"J-101","contractorTypeID":"CTAD","scheduleDate":"2024-06-02"},
                  {"jobID":102,"jobCode":"J-102","contractorTypeID":"CTLA","scheduleDate":"2024-06-03","open":false}],
          "contractors":[
            {"email":"ann@example.com","firstName":"Ann","lastName":"Bell","prelimStatus":4,"contractorType":"CTLA",
             "assignments":[
               {"assignmentID":1,"assignmentReferenceNo":"A-101","requirementTypeID":"RLAS","clientName":"Acme Insurance",
                "location":"12 Oak St, Austin, TX","scheduleDate":"${day(10)}","startTime":"09:00 AM","endTime":"11:00 AM",
                "timezone":"CST","assignmentStatus":"ASCH"},
               {"assignmentID":2,"assignmentReferenceNo":"A-102","requirementTypeID":"RRIN","clientName":"Bay Mutual",
                "location":"3 Pine Rd, Austin, TX","scheduleDate":"${day(20)}","startTime":"01:00 PM","endTime":"02:00 PM",
                "timezone":"CST","assignmentStatus":"AINP",
                "report":{"status":"ARCR","reviewedBy":"QA Team","reviewedDate":"2024-05-12T10:00:00.000","reason":"Photos missing"}},
               {"assignmentID":3,"assignmentReferenceNo":"A-103","requirementTypeID":"RLAS","clientName":"Acme Insurance",
                "scheduleDate":"${day(5)}","timezone":"CST","assignmentStatus":"ATER","modifiedBy":"Ann Bell",
                "statusReasonTypeID":"TROT","statusReason":"No ladder access"}],
             "messages":[{"sender":"Support Team","subject":"Welcome aboard","minutesAgo":60}],
             "notifications":[{"title":"Welcome","message":"Complete your profile","minutesAgo":90},
                              {"title":"Report","message":"Your report failed QA","minutesAgo":10}]},
            {"email":"cy@example.com","firstName":"Cy","lastName":"Hale","prelimStatus":4,"contractorType":"CTLA"}]}""")
    }

    /**
     * Returns only once the loading dialog is gone and at least one tile is attached, so
     * assertions never run against an unfilled list. A failed home request leaves no tiles, which
     * is why the error test calls Main.open itself.
     */
    private fun open(email: String): MainActivity {
        val activity = Main.open(email)
        idleUntil { !activity.dialog.isShowing && tiles(activity).childCount > 0 }
        return activity
    }

    private fun tiles(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rv_home_tiles)

    private fun tile(activity: MainActivity, title: String): View = Onboarding.row(activity, R.id.rv_home_tiles, title)

    private fun entries(tile: View) = tile.findViewById<RecyclerView>(R.id.rv_child_scheduled_appoinments)

    /**
     * Walks depth first and collects the text of each visible TextView. Only the leaf's own
     * visibility is checked, so a visible TextView under a GONE parent still counts, unlike
     * MainTabs.texts, which skips hidden subtrees.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()

    /** The calendar's cell of [date] in the month shown. */
    private fun cell(activity: MainActivity, date: String): TextView {
        // The grid holds one ViewGroup per week whose children are the day cells; the casts below
        // fail if it holds anything else.
        val grid = activity.findViewById<CalendarView>(R.id.calendar_view).findViewById<ViewGroup>(R.id.calendar_grid)
        // Cells are matched on a tag equal to local midnight of the date in the system zone; if no
        // tag is equal, first throws NoSuchElementException.
        val wanted = Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant())
        return (0 until grid.childCount).map { grid.getChildAt(it) as ViewGroup }
            .flatMap { week -> (0 until week.childCount).map { week.getChildAt(it) as TextView } }
            .first { it.tag == wanted }
    }

    @Test
    fun theDashboardCountsEachListAndMarksTheAppointmentDaysAndAnEntryOpensItsSection() {
        val activity = open("ann@example.com")
        // The six tiles in order with their counts: one each for A-101, J-100, A-102, the message
        // and A-103, and two for the two notifications.
        assertEquals(listOf("Scheduled Appointments" to "1", "New Matching Jobs" to "1", "QA Failures" to "1",
            "Recent Messages" to "1", "Latest Updates" to "2", "Cancelled Assignments" to "1"),
            (0 until tiles(activity).childCount).map { tiles(activity).getChildAt(it) }.map {
                it.findViewById<TextView>(R.id.tv_title_schedule).text.toString() to it.findViewById<TextView>(R.id.tv_size).text.toString()
            })

        // The calendar marks the days of the appointments not cancelled, and lists them.
        assertTrue(cell(activity, day(10)).isActivated && cell(activity, day(20)).isActivated)
        // The marked cell's background must be a ColorDrawable in the event-day colour; the cast
        // fails on any other drawable.
        assertEquals(activity.getColor(R.color.calendar_event_day), (cell(activity, day(10)).background as ColorDrawable).color)
        // Day 5 holds only the cancelled A-103 and day 11 holds nothing, so neither is marked.
        assertTrue(!cell(activity, day(5)).isActivated && !cell(activity, day(11)).isActivated)
        val calender = activity.findViewById<RecyclerView>(R.id.rv_calender)
        // Index 1 of each row's visible texts is the reference number; the list holds A-101 (day
        // 10) and A-102 (day 20) but not the cancelled A-103.
        assertEquals(listOf("A-101", "A-102"), (0 until calender.childCount).map { texts(calender.getChildAt(it))[1] })

        // A tile opens and closes on a press; its entries read their names from the lookups.
        val cancelled = tile(activity, "Cancelled Assignments")
        cancelled.performClick()
        // Runs the work posted by the press before the list's visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, entries(cancelled).visibility)
        // An open tile swaps its expand icon for up_arrow, read through Robolectric's record of
        // the resource the drawable came from.
        assertEquals(R.drawable.up_arrow, shadowOf(cancelled.findViewById<ImageView>(R.id.iv_scheduled_appoinments_expand).drawable).createdFromResId)
        // RLAS becomes Ladder Assist and TROT becomes Other, followed by the free-text
        // statusReason in parentheses; modifiedBy is shown as given.
        assertTrue(texts(entries(cancelled)).containsAll(listOf("A-103", "Ladder Assist", "Ann Bell", "Other (No ladder access)")))
        // A second press closes the tile again.
        cancelled.performClick()
        assertEquals(View.GONE, entries(cancelled).visibility)

        val jobs = tile(activity, "New Matching Jobs")
        jobs.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val job = entries(jobs).getChildAt(0)
        // J-100's row in order: RRIN turned into Roof Inspection, and the yyyy-MM-dd scheduleDate
        // shown as MM/dd/yyyy followed by its timezone in parentheses.
        assertEquals(listOf("Job Code", "J-100", "Req Type", "Roof Inspection", "Address", "9 Elm St, Dallas, TX",
            "Job Date", "06/01/2024 (CST)"), texts(job))
        // Pressing the job's row is expected to switch MainActivity to the Jobs tab.
        job.findViewById<View>(R.id.rl_row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Jobs", Main.title(activity))
        assertTrue(Main.tab(activity) is JobFragment)
    }

    @Test
    fun anEntryScrolledBackInForOneWithoutADateShowsNone() {
        // Adds a job with no scheduleDate and an assignment with no date whose report is ARSJ, so
        // each tile below holds an entry without a date.
        StubServer.seed("""{"jobs":[{"jobID":103,"jobCode":"J-103","contractorTypeID":"CTLA"}],
          "contractors":[{"email":"ann@example.com","assignments":[{"assignmentID":4,"assignmentReferenceNo":"A-104",
            "assignmentStatus":"AINP","report":{"status":"ARSJ","reason":"Wrong roof"}}]}]}""")
        val activity = open("ann@example.com")
        // tv_4 and tv_2 are the date fields checked in the entries of the jobs tile and the QA
        // failures tile respectively.
        for ((title, date) in listOf("New Matching Jobs" to R.id.tv_4, "QA Failures" to R.id.tv_2)) {
            val tile = tile(activity, title)
            tile.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The date field of the view TestSupport.rebind returns for positions 0 and 1 must be
            // empty, so a row that showed a date keeps none for an entry without one.
            assertEquals("", TestSupport.rebind(entries(tile), 0, 1).findViewById<TextView>(date).text.toString())
        }
    }

    @Test
    fun emptyListsShowTheirTilesWithoutACountThatDoNotOpen() {
        val activity = open("cy@example.com")
        // Cy has no lists, yet all six tiles are still shown.
        assertEquals(6, tiles(activity).childCount)
        val messages = tile(activity, "Recent Messages")
        // An empty list hides the tile's count area.
        assertEquals(View.GONE, messages.findViewById<View>(R.id.rl_filter_scheduled_appoinment).visibility)
        messages.performClick()
        // Pressing a tile with no entries leaves it closed.
        assertEquals(View.GONE, entries(messages).visibility)
        // Nothing is marked, so the calendar's list has no rows.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_calender).childCount)
    }

    @Test
    fun aServerErrorShowsItsText() {
        // The next home-detail request answers 500, and its status text is expected in a snackbar.
        StubServer.failNext("Contractor/home-detail", 500)
        // Main.open is called directly because open would wait for tiles that never come.
        val activity = Main.open("ann@example.com")
        assertEquals("Internal Server Error", TestSupport.snackbar(activity))
        // The dialog is awaited before checking that no tiles were added.
        idleUntil { !activity.dialog.isShowing }
        assertEquals(0, tiles(activity).childCount)
    }
}
