/*
 * Tests for the education editor as the profile screen opens it: adding, editing and deleting a
 * record, the order of field checks, and server errors. Setup seeds a contractor with one
 * education record plus the lookups and degree types, marks the contractor onboarded and signs in.
 * Each test opens the profile, opens the editor with startNext, and for saves hands the result
 * back so the profile's list reloads. Date fields are set through the DatePickerDialog, and
 * stored() reads the stub server's educationViews array to check what was saved.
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
class EducationActivityTest {

    @Before
    fun setUp() {
        // The one seeded record has ID 1: Bachelor (DTBA) in Finance at UT Austin, Austin, TX, US,
        // from 2010-08-31 to 2014-05-01, with notes. The edit test compares its form against these
        // values.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD",
            "profile": {"educationViews": [{"educationID": 1, "degreeTypeID": "DTBA", "specialization": "Finance",
              "schoolName": "UT Austin", "startDate": "2010-08-31T00:00:00", "endDate": "2014-05-01T00:00:00", "city": "Austin",
              "provinceID": "TX", "countryID": "US", "notes": "Dean's list"}]}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        // Degree types pair a key with a name: the picker shows Bachelor or Master, and the stored
        // record holds DTBA or DTMA.
        StubServer.seed("""{"lookups": {"degree-types": [{"key": "DTBA", "value": "Bachelor"}, {"key": "DTMA", "value": "Master"}]}}""")
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    private fun profile(): ProfileActivity {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The profile counts as loaded once main_layout turns visible.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        return profile
    }

    /** The editor as the profile's add icon, or the edit icon of the row of [school], opens it. */
    private fun editor(profile: ProfileActivity, school: String? = null): EducationActivity {
        // A null school opens the add form; otherwise the edit icon of the education row matching
        // that school is clicked.
        if (school == null) profile.findViewById<View>(R.id.iv_add_education).performClick()
        else row(profile, R.id.rv_education, school).findViewById<View>(R.id.iv_edit).performClick()
        return TestSupport.startNext(profile, EducationActivity::class.java)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Opens the picker of the date field [id] and sets a month (0-based) and year. */
    private fun date(activity: Activity, id: Int, year: Int, month: Int) {
        // The picker is always set to day 1, then its positive button is clicked, so only year and
        // month reach the field. Month is 0-based: 2015, 1 gives Feb 2015.
        click(activity, id)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, 1) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the day of the calendar that the add form's pickers write, which starts as today, to the 31st. */
    private fun onThe31st(editor: Activity) {
        // Uses reflection to take the first Calendar-typed field of the start-date field's click
        // listener and set its day to 31. The add test then checks that picking a shorter month
        // still shows that month.
        val listener = shadowOf(editor.findViewById<View>(R.id.et_start_date)).onClickListener
        (listener.javaClass.declaredFields.first { it.type == Calendar::class.java }.apply { isAccessible = true }
            .get(listener) as Calendar).set(Calendar.DAY_OF_MONTH, 31)
    }

    private fun stored(): List<JsonObject> =
        StubServer.state.contractor("cara@example.com")!!.profile.getAsJsonArray("educationViews").map { it.asJsonObject }

    private fun closesWithOk(editor: Activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Checks RESULT_OK first, then runs two seconds of looper time, since the editor finishes
        // only after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)
    }

    @Test
    fun addsARecordThatTheProfileThenShows() {
        val profile = profile()
        val editor = editor(profile)
        assertEquals("Add Education", text(editor, R.id.tv_title))
        type(editor, R.id.et_school_name, "Rice University")
        click(editor, R.id.et_degree)
        pick("Master")
        type(editor, R.id.et_area_of_study, "Risk Management")
        type(editor, R.id.et_city, "Houston")
        click(editor, R.id.et_state)
        pick("Texas")
        // The end date field is disabled before any start date is set.
        assertFalse(editor.findViewById<View>(R.id.et_end_date).isEnabled)
        // On the 31st a shorter month picked stays the month picked.
        onThe31st(editor)
        // Month 1 is February, which has 28 days in 2015, yet with the day at 31 the field must
        // still show Feb 2015.
        date(editor, R.id.et_start_date, 2015, 1)
        assertEquals("Feb 2015", text(editor, R.id.et_start_date))
        onThe31st(editor)
        // Month 10 is November, a 30-day month, which must likewise stay Nov 2016 from the 31st.
        date(editor, R.id.et_end_date, 2016, 10)
        assertEquals("Nov 2016", text(editor, R.id.et_end_date))
        type(editor, R.id.et_desc, "Thesis on hail losses")
        click(editor, R.id.btn_save)

        assertEquals("Education added successfully", snackbar(editor))
        // The new record comes second in the stored list, with ID 2 after the seeded 1. The
        // country is stored as US though only the state was picked.
        val added = stored()[1]
        assertEquals(listOf(2, "DTMA", "Rice University", "Risk Management", "Houston", "TX", "US", "Thesis on hail losses"),
            listOf(added.get("educationID").asInt) + listOf("degreeTypeID", "schoolName", "specialization", "city", "provinceID",
                "countryID", "notes").map { added.get(it).asString })
        // Only the year-month prefix of each stored date is checked.
        assertTrue(added.get("startDate").asString.startsWith("2015-02"))
        assertTrue(added.get("endDate").asString.startsWith("2016-11"))
        closesWithOk(editor)

        TestSupport.returnResult(profile, editor)
        // The profile list reloads after the result and must then have two rows.
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_education).childCount == 2 }
        val shown = row(profile, R.id.rv_education, "Rice University")
        // A row shows "degree name: area of study", "Mon yyyy - Mon yyyy" and "city, full state
        // name".
        assertEquals(listOf("Master: Risk Management", "Feb 2015 - Nov 2016", "Houston, Texas"),
            listOf(R.id.tv_education_degree, R.id.tv_duration, R.id.tv_location).map { shown.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun editsARecordThatTheProfileThenShows() {
        val profile = profile()
        val editor = editor(profile, "UT Austin")
        // The edit form shows the degree and state by name, and the seeded dates as Aug 2010 and
        // May 2014.
        assertEquals(listOf("Edit Education", "UT Austin", "Bachelor", "Finance", "Austin", "Texas", "Aug 2010", "May 2014", "Dean's list"),
            listOf(R.id.tv_title, R.id.et_school_name, R.id.et_degree, R.id.et_area_of_study, R.id.et_city, R.id.et_state,
                R.id.et_start_date, R.id.et_end_date, R.id.et_desc).map { text(editor, it) })
        type(editor, R.id.et_area_of_study, "Economics")
        // From the 31st a month of 30 days stays that month.
        date(editor, R.id.et_start_date, 2010, 8)
        assertEquals("Sep 2010", text(editor, R.id.et_start_date))
        // Month 7 is August.
        date(editor, R.id.et_end_date, 2014, 7)
        click(editor, R.id.btn_save)

        assertEquals("Education updated successfully", snackbar(editor))
        val edited = stored().single()
        // The stored start is exactly 2010-09-01 at midnight, so the day comes from the picker's
        // 1; educationID is read as the string 1.
        assertEquals(listOf("1", "Economics", "UT Austin", "2010-09-01T00:00:00.000"),
            listOf("educationID", "specialization", "schoolName", "startDate").map { edited.get(it).asString })
        assertTrue(edited.get("endDate").asString.startsWith("2014-08"))
        closesWithOk(editor)

        TestSupport.returnResult(profile, editor)
        idleUntil { row(profile, R.id.rv_education, "UT Austin").findViewById<TextView>(R.id.tv_education_degree).text == "Bachelor: Economics" }
        assertEquals("Sep 2010 - Aug 2014", row(profile, R.id.rv_education, "UT Austin").findViewById<TextView>(R.id.tv_duration).text)
    }

    @Test
    fun deletesARecordAfterAskingAndTheProfileDropsIt() {
        val profile = profile()
        val editor = editor(profile, "UT Austin")
        // Delete asks for confirmation first; the negative button must leave the record stored.
        click(editor, R.id.btn_delete)
        assertEquals("Are you sure you want to delete this education record?", TestSupport.dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stored().size)

        click(editor, R.id.btn_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected message starts with a space; the comparison is exact.
        assertEquals(" Education Record Deleted Successfully", snackbar(editor))
        // Exactly one delete request is sent, and only after the positive button.
        assertEquals(1, StubServer.requestsTo("Education/delete-contractor-education").size)
        assertTrue(stored().isEmpty())
        closesWithOk(editor)

        TestSupport.returnResult(profile, editor)
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_education).childCount == 0 }
    }

    @Test
    fun asksForEachFieldInTurnAndRefusesDatesOutOfOrder() {
        val editor = editor(profile())
        // The add form has no delete button.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.btn_delete).visibility)
        // Each step fills one more field, and the save after it must name the next missing one, so
        // the list order is the order of the save checks. The last start date, 2015, 0, is January
        // 2015.
        for ((fill, message) in listOf<Pair<() -> Unit, String>>(
                {} to "School Name cant't be empty",
                { type(editor, R.id.et_school_name, "Rice University") } to "Please select degree",
                { click(editor, R.id.et_degree); pick("Master") } to "Area of study can't be empty",
                { type(editor, R.id.et_area_of_study, "Risk Management") } to "City can't be empty",
                { type(editor, R.id.et_city, "Houston") } to "State can't be empty",
                { click(editor, R.id.et_state); pick("Texas") } to "Please select start date",
                { date(editor, R.id.et_start_date, 2015, 0) } to "Please select end date")) {
            fill()
            click(editor, R.id.btn_save)
            assertEquals(message, snackbar(editor))
        }
        // An end before the start, or a start in the future, is refused and its field cleared.
        date(editor, R.id.et_end_date, 2014, 11)
        assertEquals("Invalid date", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(editor, R.id.et_end_date))
        // A January 2030 start is refused the same way and its field cleared.
        date(editor, R.id.et_start_date, 2030, 0)
        assertEquals("", text(editor, R.id.et_start_date))
        // None of the refused saves may send the create request.
        assertTrue(StubServer.requestsTo("Education/create-contractor-education").isEmpty())

        // Closing without saving gives RESULT_CANCELED.
        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun keepsTheFormOpenOnAServerErrorAndWithoutAConnection() {
        val editor = editor(profile(), "UT Austin")
        // Saves the unchanged seeded record, and only the next modify request fails with status
        // 500.
        StubServer.failNext("Education/modify-contractor-education", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        assertEquals("No Internet Connection", snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        assertFalse(editor.isFinishing)
        // One modify request in total, so the offline attempt sent none.
        assertEquals(1, StubServer.requestsTo("Education/modify-contractor-education").size)
        // The stored record still has Finance, so neither attempt changed it.
        assertEquals("Finance", stored().single().get("specialization").asString)
    }
}
