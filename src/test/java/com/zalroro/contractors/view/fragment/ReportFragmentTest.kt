/*
 * Robolectric tests of the Reports tab, whose three inner pages (submitted, QA failures, approved)
 * each load assignment-review results by status. setUp stubs A-1 submitted (ARSB), A-2 and A-3
 * failed QA (ARCR, ARSJ), A-4 approved (ARCA) and A-5 without a report. select switches the page,
 * then waits for the nth assignment-review request and for the resumed page's dialog to close.
 * dialogOf and list pick the dialog and list by page type, and shown reduces each row to its
 * visible texts for comparison.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.fragment.MainTabs.rows
import com.zalroro.contractors.view.fragment.MainTabs.texts

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import stubs.StubServer

/**
 * Tall screen so every report row is attached at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ReportFragmentTest {

    @Before
    fun setUp() {
        TestSupport.stub("""{"contractors": [
            {"email": "ann@example.com", "id": 7, "firstName": "Ann", "lastName": "Bell", "assignments": [
              {"assignmentID": 1, "assignmentReferenceNo": "A-1", "assignmentStatus": "AINP",
               "report": {"status": "ARSB", "submittedDate": "2024-06-02T10:00:00.000"}},
              {"assignmentID": 2, "assignmentReferenceNo": "A-2", "assignmentStatus": "AINP",
               "report": {"status": "ARCR", "submittedDate": "2024-06-01T10:00:00.000", "reviewedBy": "Quinn Park",
                          "reviewedDate": "2024-06-03T09:00:00.000", "reason": "Photos are blurry"}},
              {"assignmentID": 3, "assignmentReferenceNo": "A-3", "assignmentStatus": "AINP",
               "report": {"status": "ARSJ", "reviewedBy": "Quinn Park", "reviewedDate": "2024-06-04T09:00:00.000",
                          "reason": "Wrong roof measured"}},
              {"assignmentID": 4, "assignmentReferenceNo": "A-4", "assignmentStatus": "ACOM",
               "report": {"status": "ARCA", "reviewedBy": "Rae Chen", "reviewedDate": "2024-06-05T09:00:00.000"}},
              {"assignmentID": 5, "assignmentReferenceNo": "A-5", "assignmentStatus": "ASCH"}]}]}""")
        TestSupport.signIn("ann@example.com")
    }

    /** Selects the inner tab [position] and waits for its list (the [n]th report request). */
    private fun select(activity: MainActivity, position: Int, n: Int) {
        // Page 0 is never selected again, as the tab opens on it; with 0 the call only waits,
        // which also covers a notification that already picked a page.
        if (position != 0) (MainTabs.tab(activity) as ReportFragment).selectTab(position)
        // The page is the resumed child fragment; while none is resumed the check reads false and
        // waiting goes on.
        idleUntil { StubServer.requestsTo("assignment-review").size == n && MainTabs.page(activity)?.let { !dialogOf(it).isShowing } == true }
    }

    /**
     * Any page that is neither of the first two types is cast to ApprovedReportFragment, and the
     * cast fails for anything else.
     */
    private fun dialogOf(page: Any) = when (page) {
        is SubmittedReportFragment -> page.dialog
        is QAFailureFragment -> page.dialog
        else -> (page as ApprovedReportFragment).dialog
    }

    private fun list(activity: MainActivity): RecyclerView = when (val page = MainTabs.page(activity)) {
        is SubmittedReportFragment -> page.rv_submit_report
        is QAFailureFragment -> page.rv_qa_failure
        else -> (page as ApprovedReportFragment).rv_approved_report
    }

    /** Each row as its visible texts, leaving out the requirement's name (tv of "Requirement", a lookup). */
    private fun shown(activity: MainActivity) = rows(list(activity)).map { row ->
        texts(row).filterIndexed { i, _ -> i == 0 || texts(row).getOrNull(i - 1) != "Requirement" }
    }

    /**
     * statusTypeID of the latest report request.
     */
    private fun lastStatus() = StubServer.requestsTo("assignment-review").last().queryParams["statusTypeID"]

    @Test
    fun showsSubmittedQaFailedAndApprovedReportsEachAsItsStatusShowsIt() {
        val activity = MainTabs.open(R.id.bottom_navigation_report)
        select(activity, 0, 1)
        assertEquals("ARSB", lastStatus())
        // shown drops each text that follows a Requirement label, so a row A-2, Requirement, name,
        // Reviewed On… loses the name. A-1 shows its submission date as MM/dd/yyyy and ends on the
        // label.
        assertEquals(listOf(listOf("A-1", "Submission Date", "06/02/2024", "Requirement")), shown(activity))

        select(activity, 1, 2)
        // The QA page asks for both failing statuses, comma-joined, and shows reviewer, date and
        // reason.
        assertEquals("ARCR,ARSJ", lastStatus())
        assertEquals(listOf(
            listOf("A-2", "Requirement", "Reviewed On", "06/03/2024", "Reviewed By", "Quinn Park", "Reason", "Photos are blurry"),
            listOf("A-3", "Requirement", "Reviewed On", "06/04/2024", "Reviewed By", "Quinn Park", "Reason", "Wrong roof measured")),
            shown(activity))

        select(activity, 2, 3)
        assertEquals("ARCA", lastStatus())
        // Approved rows show reviewer and date but no reason.
        assertEquals(listOf(listOf("A-4", "Requirement", "Reviewed On", "06/05/2024", "Reviewed By", "Rae Chen")), shown(activity))

        // A page whose view the pager let go shows its list again when it comes back, without a connection too.
        TestSupport.goOffline()
        for ((position, report) in listOf(0 to "A-1", 2 to "A-4")) {
            (MainTabs.tab(activity) as ReportFragment).selectTab(position)
            // Each return must bring up the offline dialog and close the page's own dialog before
            // the list is read.
            idleUntil { dialogMessage()?.startsWith("Internet not available") == true && !dialogOf(MainTabs.page(activity)!!).isShowing }
            assertEquals(listOf(report), shown(activity).map { it[0] })
        }
    }

    @Test
    fun aQaFailureNotificationOpensTheQaFailureTab() {
        // CRF opens on the QA failure page; position 0 only waits, for request 2, after the first
        // page's request.
        val activity = MainTabs.openFromNotification("CRF")
        select(activity, 0, 2)
        assertEquals("ARCR,ARSJ", lastStatus())
        assertEquals(listOf("A-2", "A-3"), shown(activity).map { it[0] })
    }

    @Test
    fun showsAnEmptyTabTheServersErrorAndTheOfflineDialog() {
        // With A-4 gone the approved page has nothing to show.
        StubServer.state.assignments.remove(4)
        val activity = MainTabs.open(R.id.bottom_navigation_report)
        select(activity, 0, 1)
        // Jumping from page 0 to page 2 is expected to send one request, so n is 2.
        select(activity, 2, 2)
        val page = MainTabs.page(activity) as ApprovedReportFragment
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.rr_no_data_found).visibility)
        assertEquals(View.GONE, page.rv_approved_report.visibility)

        StubServer.failNext("assignment-review", 500)
        // The QA page's request, the third, fails with 500.
        select(activity, 1, 3)
        assertEquals("Internal Server Error", snackbar(activity))

        TestSupport.goOffline()
        (MainTabs.tab(activity) as ReportFragment).selectTab(0)
        // Offline, selecting page 0 shows the connection dialog; the count staying at 3 shows no
        // request was sent.
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertEquals(3, StubServer.requestsTo("assignment-review").size)
    }
}
