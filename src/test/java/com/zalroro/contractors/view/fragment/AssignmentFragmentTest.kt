/*
 * Robolectric tests cover the assignments tab of MainActivity and its inner tabs, one per
 * assignment status. setUp stubs two contractors, Ann with six assignments across ASCH, AINP, ACOM
 * and ATER and Bob with one, and signs Ann in, so Bob's B-9 must never show. select() switches the
 * inner tab and waits for that status's request and for the page's dialog to close; rowsByRef then
 * keys the visible rows by reference. The tests check each tab's rows and fields, how recycled
 * views rebind, a notification opening the terminated tab, and the empty, error and offline cases.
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
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.fragment.MainTabs.rows

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class AssignmentFragmentTest {

    @Before
    fun setUp() {
        // A-3 and A-6 are both AINP, which lets the tests rebind one in-progress row as the other.
        TestSupport.stub("""{"contractors": [
            {"email": "ann@example.com", "id": 7, "firstName": "Ann", "lastName": "Bell", "assignments": [
              {"assignmentID": 1, "jobID": 11, "assignmentReferenceNo": "A-1", "requirementTypeID": "RRIN",
               "location": "1, 12 Oak St, Austin, TX", "scheduleDate": "2024-06-01", "startTime": "9:00 AM",
               "endTime": "11:00 AM", "assignmentStatus": "ASCH", "hoverJobState": "new"},
              {"assignmentID": 2, "jobID": 12, "assignmentReferenceNo": "A-2", "requirementTypeID": "RRIN",
               "scheduleDate": "", "inspectionScheduleChoice": "Within 48 hours", "assignmentStatus": "ASCH"},
              {"assignmentID": 3, "jobID": 13, "assignmentReferenceNo": "A-3", "requirementTypeID": "RLAS",
               "scheduleDate": "2024-05-20", "startTime": "1:00 PM", "assignmentStatus": "AINP",
               "isHoverRequired": true, "hoverJobState": "processing", "report": {"status": "ARSB"}},
              {"assignmentID": 6, "jobID": 16, "assignmentReferenceNo": "A-6", "requirementTypeID": "RRIN",
               "scheduleDate": "2024-05-22", "startTime": "3:00 PM", "assignmentStatus": "AINP", "hoverJobState": "complete"},
              {"assignmentID": 4, "jobID": 14, "assignmentReferenceNo": "A-4", "requirementTypeID": "RRIN",
               "scheduleDate": "2024-05-10", "startTime": "8:00 AM", "assignmentStatus": "ACOM", "hoverJobState": "complete",
               "report": {"status": "ARCA"}},
              {"assignmentID": 5, "jobID": 15, "assignmentReferenceNo": "A-5", "requirementTypeID": "RRIN",
               "scheduleDate": "2024-06-05", "startTime": "10:00 AM", "assignmentStatus": "ATER", "modifiedBy": "Ann Bell",
               "statusReasonTypeID": "TROT", "statusReason": "Client cancelled"}]},
            {"email": "bob@example.com", "id": 8, "assignments": [
              {"assignmentID": 9, "assignmentReferenceNo": "B-9", "scheduleDate": "2024-06-01", "assignmentStatus": "ASCH"}]}]}""")
        TestSupport.signIn("ann@example.com")
    }

    private fun page(activity: MainActivity) = MainTabs.page(activity) as ScheduledAssignmentFragment

    /** Selects the inner tab [position] and waits for its list. */
    private fun select(activity: MainActivity, position: Int, status: String) {
        // Position 0 is already showing when the screen opens, so no tab switch is made, but the
        // wait still needs that tab's request.
        if (position != 0) (MainTabs.tab(activity) as AssignmentFragment).selectTab(position)
        idleUntil {
            // The as? cast and == true keep the wait going while the page is some other fragment
            // or not built yet.
            StubServer.requestsTo("assignment-details/$status").isNotEmpty() &&
                (MainTabs.page(activity) as? ScheduledAssignmentFragment)?.let { !it.dialog.isShowing } == true
        }
    }

    /** The visible rows of the page on screen, by the reference that starts their header. */
    private fun rowsByRef(activity: MainActivity): Map<String, View> = rows(page(activity).rv_assignment)
        .associateBy { it.findViewById<TextView>(R.id.tv_header_label).text.toString().substringBefore(" (") }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    private fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * createdFromResId identifies which drawable resource the icon was built from.
     */
    private fun icon(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun showsTheContractorsAssignmentsOfEachStatusTab() {
        val activity = MainTabs.open(R.id.bottom_navigation_assinments)
        select(activity, 0, "ASCH")
        val rows = rowsByRef(activity)
        assertEquals(setOf("A-1", "A-2"), rows.keys)
        val a1 = rows.getValue("A-1")
        assertEquals("1, 12 Oak St, Austin, TX", text(a1, R.id.tv_1))
        // The date is shown with its weekday as MM/dd/yyyy, with the start and end times joined by
        // " to " on a second line.
        assertEquals("Saturday, 06/01/2024\n9:00 AM to 11:00 AM", text(a1, R.id.tv_2))
        assertEquals(R.drawable.pending, icon(a1, R.id.iv_report))
        assertEquals("new", text(a1, R.id.tv_4))
        assertTrue(shown(a1, R.id.iv_1) && !shown(a1, R.id.tv_11) && !shown(a1, R.id.tv_7))
        val a2 = rows.getValue("A-2")
        // A-2 has an empty scheduleDate, so the date line is hidden and its inspection choice is
        // shown with a "Click here to set" link.
        assertEquals(View.INVISIBLE, a2.findViewById<View>(R.id.tv_2).visibility)
        assertEquals(listOf("Inspection Schedule", "Within 48 hours"), listOf(text(a2, R.id.tv_label9), text(a2, R.id.tv_9)))
        assertTrue(shown(a2, R.id.tv_11) && text(a2, R.id.tv_11) == "Click here to set")
        // A-2's row, scrolled back in for A-1, shows A-1 as A-1's own row does.
        val reused = TestSupport.rebind(page(activity).rv_assignment, 1, 0)
        assertEquals(MainTabs.texts(a1), MainTabs.texts(reused))
        // The view rebound from A-2 to A-1 must also end up with no background.
        assertNull(reused.background)

        select(activity, 1, "AINP")
        assertEquals(setOf("A-3", "A-6"), rowsByRef(activity).keys)
        val a3 = rowsByRef(activity).getValue("A-3")
        assertEquals(R.drawable.in_progress, icon(a3, R.id.iv_report))
        // A-3's Hover label reads "Hover Status NA" even though its hoverJobState is processing.
        assertEquals("Hover Status NA", text(a3, R.id.tv_4))
        assertTrue(shown(a3, R.id.iv_1))
        // A-3's row, scrolled back in for A-6, whose photos need no Hover, has no Hover link.
        assertFalse(TestSupport.rebind(page(activity).rv_assignment, 0, 1).findViewById<View>(R.id.iv_hover).performClick())

        select(activity, 2, "ACOM")
        // single() also asserts that A-4 is the only completed assignment.
        val a4 = rowsByRef(activity).values.single()
        assertEquals(R.drawable.verified, icon(a4, R.id.iv_report))
        assertEquals(R.drawable.verified, icon(a4, R.id.iv_hover))
        assertFalse(shown(a4, R.id.iv_1))

        select(activity, 3, "ATER")
        val a5 = rowsByRef(activity).values.single()
        // The terminated row shows modifiedBy under "Terminated By", followed by the reason label.
        assertEquals(listOf("Terminated By", "Ann Bell", "Terminated Reason"),
            listOf(text(a5, R.id.tv_label7), text(a5, R.id.tv_7), text(a5, R.id.tv_label8)))
    }

    @Test
    fun aTerminationNotificationOpensTheTerminatedTab() {
        val activity = MainTabs.openFromNotification("CTA")
        // Position 0 means select makes no tab switch; the notification alone must have opened the
        // terminated list.
        select(activity, 0, "ATER")
        assertEquals(setOf("A-5"), rowsByRef(activity).keys)
    }

    @Test
    fun showsAnEmptyTabTheServersErrorAndTheOfflineDialog() {
        // Removing ids 3 and 6, the only AINP assignments, leaves the in-progress tab empty.
        StubServer.state.assignments.remove(3)
        StubServer.state.assignments.remove(6)
        val activity = MainTabs.open(R.id.bottom_navigation_assinments)
        select(activity, 0, "ASCH")
        select(activity, 1, "AINP")
        assertEquals(View.VISIBLE, page(activity).requireView().findViewById<View>(R.id.rr_no_data_found).visibility)
        // An empty tab shows the no-data placeholder and hides the list itself.
        assertEquals(View.GONE, page(activity).rv_assignment.visibility)

        StubServer.failNext("assignment-details/ACOM", 500)
        select(activity, 2, "ACOM")
        assertEquals("Internal Server Error", snackbar(activity))

        TestSupport.goOffline()
        (MainTabs.tab(activity) as AssignmentFragment).selectTab(3)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // Offline, the terminated tab sends no request at all.
        assertTrue(StubServer.requestsTo("assignment-details/ATER").isEmpty())
    }
}
