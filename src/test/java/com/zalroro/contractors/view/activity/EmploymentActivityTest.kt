/*
 * Drives the employment editor from the ladder profile screen against a stub server seeded with
 * one current job. It checks adding, editing, deleting, field validation, date-order rules and
 * failure handling. Each test loads the profile and opens the editor from the add icon or a row's
 * edit icon. It fills fields through small helpers that idle the main looper after each click,
 * then reads the stored employment list back from the stub state. A successful save or delete sets
 * RESULT_OK and finishes after a short delay, and the result is handed back to the profile so its
 * list can be checked for the change.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
import com.zalroro.contractors.view.activity.Onboarding.text

import java.time.Duration
import java.util.Calendar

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
class EmploymentActivityTest {

    @Before
    fun setUp() {
        // Seeds one contractor whose profile holds a single job with id 1 and a null toDate, which
        // makes it a current job, plus the TX and US codes that the profile shows as a state name.
        // The add test expects the next job to get id 2.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA",
            "profile": {"employmentViews": [{"employmentID": 1, "jobTitle": "Ladder Tech", "employerName": "Acme Roofing",
              "fromDate": "2019-01-01T00:00:00", "toDate": null, "city": "Austin", "provinceID": "TX", "countryID": "US",
              "notes": "Steep roofs", "employmentExperince": "7 yrs 11 mos"}]}}"""))
        // The profile lookups let the state picker offer Texas and let the profile and editor turn
        // provinceID TX into that name.
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The ladder profile, loaded with its lookups (the ratings, the profile and 16 lookups). */
    private fun profile(): LadderProfileActivity {
        val profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Waits until every request has been logged and the single seeded row shows its city with
        // the state name, so later clicks hit a fully bound row rather than a list still loading.
        idleUntil {
            StubServer.requests.size >= 18 && profile.findViewById<RecyclerView>(R.id.rv_employment).childCount == 1 &&
                row(profile, R.id.rv_employment, "Ladder Tech").findViewById<TextView>(R.id.tv_location).text == "Austin, Texas"
        }
        return profile
    }

    /** The editor as the profile's add icon, or the edit icon of the row of [job], opens it. */
    private fun editor(profile: LadderProfileActivity, job: String? = null): EmploymentActivity {
        // With no job given, the add icon is used and the editor opens in Add mode; a job title
        // opens that row in Edit mode, as the title assertions in the tests show.
        if (job == null) profile.findViewById<View>(R.id.iv_add_employment).performClick()
        else row(profile, R.id.rv_employment, job).findViewById<View>(R.id.iv_edit_employment).performClick()
        // Returns the EmploymentActivity that the click started, so a test can later hand its
        // result back to the same profile.
        return TestSupport.startNext(profile, EmploymentActivity::class.java)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idles the main looper so that work the click posts, such as pickers, dialogs and
        // snackbars, has run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Opens the picker of the date field [id] and sets a month (0-based) and year. */
    private fun date(activity: Activity, id: Int, year: Int, month: Int) {
        // Clicking the date field opens a DatePickerDialog, which updateDate moves to day 1 of the
        // given year and 0-based month before OK confirms it; for example, month 1 is February.
        click(activity, id)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, 1) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles again so the field's text and any refusal toast are in place when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the day of the calendar that the add form's pickers write, which starts as today, to the 31st. */
    private fun onThe31st(editor: Activity) =
        (shadowOf(editor.findViewById<View>(R.id.et_start_date)).onClickListener as EmploymentActivityStartDateClickListener)
            .cal.set(Calendar.DAY_OF_MONTH, 31)

    /**
     * Reads the contractor's employment list from the stub server state, which is what saves and
     * deletes change; the !! fails the test outright if the account is missing.
     */
    private fun stored(): List<JsonObject> =
        StubServer.state.contractor("cara@example.com")!!.profile.getAsJsonArray("employmentViews").map { it.asJsonObject }

    /**
     * RESULT_OK is already set when a save or delete completes, while the screen finishes only
     * after a delay that two seconds of looper time covers. So the result is checked before
     * idling, and finishing is checked after.
     */
    private fun closesWithOk(editor: Activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)
    }

    /**
     * Text of a view inside the employment row matched by [job], as the profile's list shows it.
     */
    private fun shown(profile: Activity, job: String, id: Int) =
        row(profile, R.id.rv_employment, job).findViewById<TextView>(id).text.toString()

    @Test
    fun addsACurrentJobThatTheProfileThenShows() {
        val profile = profile()
        val editor = editor(profile)
        assertEquals("Add Employment", text(editor, R.id.tv_title))
        type(editor, R.id.et_school_name, "Best Insurance")
        type(editor, R.id.et_job_title, "Ladder Assist")
        type(editor, R.id.et_city, "Dallas")
        // The state field opens a list picker; pick chooses Texas, which is saved as provinceID TX
        // with countryID US.
        click(editor, R.id.et_state)
        pick("Texas")
        // On the 31st a shorter month picked stays the month picked.
        onThe31st(editor)
        // With the calendar on the 31st, picking month index 1 must still read Feb. A lenient
        // java.util.Calendar holding day 31 in that shorter month would roll forward into March.
        date(editor, R.id.et_start_date, 2024, 1)
        assertEquals("Feb 2024", text(editor, R.id.et_start_date))
        onThe31st(editor)
        // Month index 3 is April, which has 30 days, so day 31 would roll into May; the field must
        // still read Apr.
        date(editor, R.id.et_end_date, 2024, 3)
        assertEquals("Apr 2024", text(editor, R.id.et_end_date))
        // An end before the start is refused, its field cleared and nothing sent for it.
        date(editor, R.id.et_end_date, 2023, 11)
        assertEquals("", text(editor, R.id.et_end_date))
        type(editor, R.id.et_desc, "Inspections for carriers")
        click(editor, R.id.btn_save)

        assertEquals("Employment History added successfully", snackbar(editor))
        // Index 1 is the new job, appended after the seeded one and given id 2 by the stub.
        val added = stored()[1]
        assertEquals(listOf("2", "Ladder Assist", "Best Insurance", "Dallas", "TX", "US", "Inspections for carriers"),
            listOf("employmentID", "jobTitle", "employerName", "city", "provinceID", "countryID", "notes").map { added.get(it).asString })
        // Only the year and month prefix of the start is checked; the day part is not pinned here.
        assertTrue(added.get("fromDate").asString.startsWith("2024-02"))
        // The refused end date leaves toDate as JSON null, which makes the new job a current one.
        assertTrue(added.get("toDate").isJsonNull)
        closesWithOk(editor)

        // Hands the editor's result to the profile, which then reloads and shows two rows.
        TestSupport.returnResult(profile, editor)
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_employment).childCount == 2 }
        assertEquals("Best Insurance", shown(profile, "Ladder Assist", R.id.tv_company_name))
        // The duration line joins the start month, the word present for a missing end, and the
        // experience text that the stub computed for the stored job.
        assertEquals("Feb 2024 - present, " + added.get("employmentExperince").asString, shown(profile, "Ladder Assist", R.id.tv_duration))
    }

    @Test
    fun editsAJobThatTheProfileThenShows() {
        val profile = profile()
        val editor = editor(profile, "Ladder Tech")
        // Edit mode prefills every field from the seeded job: TX comes back as Texas, and the null
        // toDate comes back as an empty end field.
        assertEquals(listOf("Edit Employment", "Acme Roofing", "Ladder Tech", "Austin", "Texas", "Jan 2019", "", "Steep roofs"),
            listOf(R.id.tv_title, R.id.et_school_name, R.id.et_job_title, R.id.et_city, R.id.et_state, R.id.et_start_date,
                R.id.et_end_date, R.id.et_desc).map { text(editor, it) })
        type(editor, R.id.et_job_title, "Senior Ladder Tech")
        // Sets an April end, two years and three months after the seeded January start.
        date(editor, R.id.et_end_date, 2021, 3)
        assertEquals("Apr 2021", text(editor, R.id.et_end_date))
        click(editor, R.id.btn_save)

        assertEquals("Employment History updated successfully", snackbar(editor))
        val edited = stored().single()
        // The unchanged start is sent back with milliseconds added, and the stub counts January to
        // April two years later as 2 yrs 3 mos.
        assertEquals(listOf("1", "Senior Ladder Tech", "2019-01-01T00:00:00.000", "2 yrs 3 mos"),
            listOf("employmentID", "jobTitle", "fromDate", "employmentExperince").map { edited.get(it).asString })
        // The end date carries day 1, which the date helper always picks.
        assertTrue(edited.get("toDate").asString.startsWith("2021-04-01"))
        closesWithOk(editor)

        TestSupport.returnResult(profile, editor)
        // Waits on the first row's title rather than a row count, because an edit keeps the list
        // at one row.
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_employment).getChildAt(0)
            ?.findViewById<TextView>(R.id.tv_employment_history_title)?.text == "Senior Ladder Tech" }
        assertEquals("Jan 2019 - Apr 2021, 2 yrs 3 mos", shown(profile, "Senior Ladder Tech", R.id.tv_duration))
    }

    @Test
    fun deletesAJobAfterAskingAndTheProfileDropsIt() {
        val profile = profile()
        val editor = editor(profile, "Ladder Tech")
        click(editor, R.id.btn_delete)
        assertEquals("Are you sure you want to delete this employment record?", TestSupport.dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling the confirmation leaves the stored job in place and the editor open.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stored().size)

        // A second delete click asks again, and this time the positive button confirms.
        click(editor, R.id.btn_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(" Employment Record Deleted Successfully", snackbar(editor))
        // Exactly one delete request reaches the server for the confirmed tap.
        assertEquals(1, StubServer.requestsTo("Contractors/Delete-contractor-employment").size)
        assertTrue(stored().isEmpty())
        closesWithOk(editor)

        TestSupport.returnResult(profile, editor)
        // After the result arrives, the profile reloads and its employment list is empty.
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_employment).childCount == 0 }
    }

    @Test
    fun asksForEachFieldInTurnAndRefusesDatesOutOfOrder() {
        val editor = editor(profile())
        // Add mode hides the delete button, since there is no stored record to remove.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.btn_delete).visibility)
        // Each step fills one more field before saving, so the expected messages show the order in
        // which save checks the fields: company, job title, city, state, start date.
        for ((fill, message) in listOf<Pair<() -> Unit, String>>(
                {} to "Please enter company name",
                { type(editor, R.id.et_school_name, "Best Insurance") } to "Please enter job Title",
                { type(editor, R.id.et_job_title, "Ladder Assist") } to "City can't be empty",
                { type(editor, R.id.et_city, "Dallas") } to "State can't be empty",
                { click(editor, R.id.et_state); pick("Texas") } to "Please select start date")) {
            fill()
            click(editor, R.id.btn_save)
            assertEquals(message, snackbar(editor))
        }
        // The start picker closed unused: the end date waits for a start.
        click(editor, R.id.et_start_date)
        ShadowDialog.getLatestDialog().dismiss()
        date(editor, R.id.et_end_date, 2024, 2)
        assertEquals("Please select The Start Date First", ShadowToast.getTextOfLatestToast())
        // An end before the start, or a start in the future, is refused and its field cleared.
        date(editor, R.id.et_start_date, 2024, 2)
        date(editor, R.id.et_end_date, 2023, 11)
        // December of the year before falls ahead of a start in month index 2, so a toast says
        // Invalid date and the end field is cleared.
        assertEquals("Invalid date", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(editor, R.id.et_end_date))
        date(editor, R.id.et_start_date, 2030, 0)
        assertEquals("", text(editor, R.id.et_start_date))
        // None of the refused saves reached the server: no create request was sent.
        assertTrue(StubServer.requestsTo("Contractors/create-contractor-Employment").isEmpty())

        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun keepsTheFormOpenOnAServerErrorAndWithoutAConnection() {
        val editor = editor(profile(), "Ladder Tech")
        // December of the year before the seeded start falls ahead of it, so the end field is
        // cleared before the save.
        date(editor, R.id.et_end_date, 2018, 11)
        assertEquals("", text(editor, R.id.et_end_date))
        // Only the next modify request fails, answering with status 500.
        StubServer.failNext("Contractors/modify-contractor-employment", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", snackbar(editor))
        // The refused end date is not sent.
        assertFalse(StubServer.requestsTo("Contractors/modify-contractor-employment").single().json!!.has("toDate"))
        // The progress dialog is closed after the failure, so the form can be used again.
        assertFalse(editor.dialog.isShowing)
        // Offline, the save is refused before any request is made, which is why the count below
        // stays at one.
        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        assertEquals("No Internet Connection", snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        assertFalse(editor.isFinishing)
        assertEquals(1, StubServer.requestsTo("Contractors/modify-contractor-employment").size)
        // The failed save left the stored job unchanged.
        assertEquals("Ladder Tech", stored().single().get("jobTitle").asString)
    }
}
