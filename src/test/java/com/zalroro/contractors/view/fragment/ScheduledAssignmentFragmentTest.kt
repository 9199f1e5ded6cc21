/*
 * Drives the scheduled-assignments tab of MainActivity under Robolectric against StubServer. setUp
 * seeds one contractor with three ASCH assignments, one job and the terminate reasons, then signs
 * her in. Each test opens the tab and acts through row taps, a row's popup menu and the dialogs
 * these open. It then checks the snackbar, the rows and what StubServer stored. await counts the
 * list requests, so after each action a test waits for the list that follows it before reading the
 * screen.
 */
package com.zalroro.contractors.view.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.fragment.MainTabs.rows

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

import stubs.StubServer

/** The dialogs of a scheduled assignment's card: set the date and time, reschedule, dismiss the notice, terminate. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ScheduledAssignmentFragmentTest {

    /**
     * Counted from today, so the picked date and the texts expected from it move with the day the
     * tests run.
     */
    private val date: LocalDate = LocalDate.now().plusDays(10)

    @Before
    fun setUp() {
        // A-1 has a date and times, A-2 has an empty scheduleDate (not yet scheduled), and A-3
        // carries isRescheduleAndNotRead. Job 11 starts closed so terminating A-1 can be seen to
        // reopen it, and the two reasons feed the terminate dialog in this order.
        TestSupport.stub("""{"contractors": [{"email": "ann@example.com", "id": 7, "firstName": "Ann", "lastName": "Bell",
            "assignments": [
              {"assignmentID": 1, "jobID": 11, "assignmentReferenceNo": "A-1", "scheduleDate": "2024-06-01",
               "startTime": "9:00 AM", "endTime": "11:00 AM", "assignmentStatus": "ASCH"},
              {"assignmentID": 2, "jobID": 12, "assignmentReferenceNo": "A-2", "scheduleDate": "",
               "inspectionScheduleChoice": "Within 48 hours", "assignmentStatus": "ASCH"},
              {"assignmentID": 3, "jobID": 13, "assignmentReferenceNo": "A-3", "scheduleDate": "2024-06-05",
               "startTime": "1:00 PM", "assignmentStatus": "ASCH", "isRescheduleAndNotRead": true}]}],
            "jobs": [{"jobID": 11, "jobCode": "JOB-11", "open": false}],
            "lookups": {"assignment-terminate-reason": [{"key": "TRSC", "value": "Schedule conflict"}, {"key": "TROT", "value": "Other"}]}}""")
        TestSupport.signIn("ann@example.com")
    }

    /**
     * The cast throws if another page is current, so this is only called after await has seen this
     * fragment.
     */
    private fun page(main: MainActivity) = MainTabs.page(main) as ScheduledAssignmentFragment

    /** The scheduled assignments on screen after the [n]th list, the terminate reasons loaded. */
    private fun await(main: MainActivity, n: Int) = idleUntil {
        // n is 1 after opening and grows by one for each action that reloads the list. The `as?`
        // keeps the condition false while another page shows, and `== true` turns that null into
        // false.
        StubServer.requestsTo("assignment-details/ASCH").size == n && (MainTabs.page(main) as? ScheduledAssignmentFragment)
            ?.let { !it.dialog.isShowing && it.terminateReasonList.isNotEmpty() } == true
    }

    private fun open(): MainActivity = MainTabs.open(R.id.bottom_navigation_assinments).also { await(it, 1) }

    /**
     * The space after the reference keeps "A-1" from matching a header that starts with "A-12".
     * first() throws when no row matches.
     */
    private fun row(main: MainActivity, ref: String): View = rows(page(main).rv_assignment)
        .first { it.findViewById<TextView>(R.id.tv_header_label).text.startsWith("$ref ") }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * iv_1 opens the row's popup. The shadow's listener is then called with the item found by id,
     * as a tap on that item would do.
     */
    private fun menu(main: MainActivity, ref: String, item: Int) {
        row(main, ref).findViewById<View>(R.id.iv_1).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * et_date opens a DatePickerDialog. Its month is zero-based, hence monthValue - 1 (June, 6, is
     * passed as 5). Idling the main looper runs what the OK click posted before the next step
     * reads the dialog.
     */
    private fun pickDate(dateTime: Dialog) {
        dateTime.findViewById<View>(R.id.et_date).performClick()
        val picker = latest() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickTime(dateTime: Dialog) {
        dateTime.findViewById<View>(R.id.et_time).performClick()
        val picker = latest() as TimePickerDialog
        // 14:30 on the 24-hour picker is what the assertions expect as "2:30 PM".
        picker.updateTime(14, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the date and the time in the date and time dialog shown and confirms them. */
    private fun setDateTime() {
        val dateTime = latest()
        pickDate(dateTime)
        pickTime(dateTime)
        dateTime.findViewById<View>(R.id.btn_date_time).performClick()
    }

    /** Picks [item] of the android.app list dialog shown last. */
    private fun pickItem(item: String) {
        // The item is found by its exact shown text and clicked by index.
        val list = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        list.clickOnItem(list.items.indexOfFirst { it.toString() == item })
    }

    /**
     * For 2024-06-11 this gives "Tuesday, 06/11/2024"; Locale.US keeps the weekday in English on
     * any machine.
     */
    private fun shownDate() = date.format(DateTimeFormatter.ofPattern("EEEE, MM/dd/yyyy", Locale.US))

    @Test
    fun setsTheDateAndTimeOfAnUnscheduledAssignment() {
        val main = open()
        // On a row without a date, tv_11 opens the date and time dialog.
        row(main, "A-2").findViewById<View>(R.id.tv_11).performClick()
        setDateTime()
        await(main, 2)
        assertEquals("Schedule date and time updated", TestSupport.snackbar(main))
        val stored = StubServer.state.assignments[2]!!
        // Setting the first date stores no reschedule reason.
        assertEquals(listOf(date.toString(), "2:30 PM", null), listOf(stored.scheduleDate, stored.startTime, stored.rescheduleReason))
        val a2 = row(main, "A-2")
        assertEquals(View.VISIBLE, a2.findViewById<View>(R.id.tv_2).visibility)
        // tv_2 shows the formatted date and the time on two lines.
        assertEquals("${shownDate()}\n2:30 PM", text(a2, R.id.tv_2))
    }

    @Test
    fun reschedulesWithAReasonAndDismissesTheUpdatedNotice() {
        val main = open()
        menu(main, "A-1", R.id.menu_reschedule)
        setDateTime()
        val reschedule = latest()
        reschedule.findViewById<View>(R.id.et_select_reschedule).performClick()
        // This reason is not among the seeded lookups, so the reschedule dialog gets its list from
        // elsewhere.
        pickItem("Inclement Weather")
        assertEquals("Inclement Weather", reschedule.findViewById<EditText>(R.id.et_select_reschedule).text.toString())
        reschedule.findViewById<View>(R.id.btn_reschedule).performClick()
        await(main, 2)
        assertFalse(reschedule.isShowing)
        val stored = StubServer.state.assignments[1]!!
        // The reason goes as its id, the free text is never sent.
        assertEquals(listOf(date.toString(), "2:30 PM", "58b47b68d3dd3739add3ef26", null),
            listOf(stored.scheduleDate, stored.startTime, stored.rescheduleReasonID, stored.rescheduleReason))
        assertEquals("${shownDate()}\n2:30 PM", text(row(main, "A-1"), R.id.tv_2))

        // tv_10 is A-3's notice that it was rescheduled. Tapping tv_11 on that row clears the flag
        // on the server, and the list loaded after it (the third) hides the notice.
        assertEquals(View.VISIBLE, row(main, "A-3").findViewById<View>(R.id.tv_10).visibility)
        row(main, "A-3").findViewById<View>(R.id.tv_11).performClick()
        await(main, 3)
        assertFalse(StubServer.state.assignments[3]!!.isRescheduleAndNotRead)
        assertEquals(View.GONE, row(main, "A-3").findViewById<View>(R.id.tv_10).visibility)
    }

    @Test
    fun terminatesAnAssignmentWithAReason() {
        val main = open()
        menu(main, "A-1", R.id.menu_terminate)
        val terminate = latest()
        terminate.findViewById<View>(R.id.et_select).performClick()
        // The reasons appear in the order the lookup was seeded.
        assertEquals(listOf("Schedule conflict", "Other"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
        pickItem("Other")
        val reason = terminate.findViewById<EditText>(R.id.et_reason)
        // Picking "Other" shows the free-text field; its text is sent as statusReason.
        assertEquals(View.VISIBLE, reason.visibility)
        reason.setText("Client cancelled")
        terminate.findViewById<View>(R.id.btn_terminate).performClick()
        await(main, 2)
        assertEquals("Assignment terminated", TestSupport.snackbar(main))
        val stored = StubServer.state.assignments[1]!!
        // modifiedBy is the signed-in contractor's first and last name from the seed.
        assertEquals(listOf("ATER", "TROT", "Client cancelled", "Ann Bell"),
            listOf(stored.assignmentStatus, stored.statusReasonTypeID, stored.statusReason, stored.modifiedBy))
        assertTrue(StubServer.state.jobs[11]!!.open)
        // The terminated A-1 leaves the fragment's list, and the others keep their order.
        assertEquals(listOf("A-2", "A-3"), page(main).assignmentList.map { it.assignmentReferenceNo })
    }

    @Test
    fun eachDialogChecksItsInputAndTheServersErrorIsShown() {
        val main = open()
        row(main, "A-2").findViewById<View>(R.id.tv_11).performClick()
        val dateTime = latest()
        // The checks come in order: the date is asked for before the time, and no dialog closes on
        // a failed check.
        dateTime.findViewById<View>(R.id.btn_date_time).performClick()
        assertEquals("Please select date", TestSupport.snackbar(main))
        pickDate(dateTime)
        dateTime.findViewById<View>(R.id.btn_date_time).performClick()
        assertEquals("Please select time", TestSupport.snackbar(main))
        dateTime.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dateTime.isShowing)

        menu(main, "A-1", R.id.menu_reschedule)
        setDateTime()
        latest().findViewById<View>(R.id.btn_reschedule).performClick()
        assertEquals("Please Select Reason", TestSupport.snackbar(main))
        latest().findViewById<View>(R.id.iv_close).performClick()

        menu(main, "A-1", R.id.menu_terminate)
        val terminate = latest()
        terminate.findViewById<View>(R.id.btn_terminate).performClick()
        // Without a reason the terminate dialog refuses first. With "Other" picked it still needs
        // the free text.
        assertEquals("Please Select Reason", TestSupport.snackbar(main))
        terminate.findViewById<View>(R.id.et_select).performClick()
        pickItem("Other")
        terminate.findViewById<View>(R.id.btn_terminate).performClick()
        assertEquals("Please enter Reason", TestSupport.snackbar(main))
        terminate.findViewById<View>(R.id.iv_close).performClick()
        // None of the failed checks reached the server.
        assertTrue(StubServer.requestsTo("reschedule-job").isEmpty() && StubServer.requestsTo("Withdraw_Apply_Job").isEmpty())

        // A-2's first scheduling also posts to reschedule-job. The 500 makes the server's message
        // the snackbar, and the stored date stays empty.
        StubServer.failNext("reschedule-job", 500)
        row(main, "A-2").findViewById<View>(R.id.tv_11).performClick()
        setDateTime()
        assertEquals("Internal Server Error", TestSupport.snackbar(main))
        assertEquals("", StubServer.state.assignments[2]!!.scheduleDate)
    }
}
