/*
 * Robolectric tests for the professional-information editor, which edits years of experience per
 * experience type and specialities in an auto list and a property list. setUp seeds and onboards a
 * CTAD and a CTLA contractor; openFromProfile signs in the first, loads the profile and opens the
 * editor from its icon, while one test reaches the editor from the ladder profile instead. years
 * reads an experience row's value, and checked reports which of Hail and Wind are checked in each
 * list. A save sends the same body to two endpoints, and the tests check the stored views, the
 * result code through a back press or cancel, the validation order, and server and connection
 * failures.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonParser
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileProfessionalInformationActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD"},
            {"email": "lee@example.com", "contractorType": "CTLA"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        Onboarding.onboarded("lee@example.com")
    }

    /** The adjuster's profile, loaded, with the editor opened from its icon. */
    private fun openFromProfile(): Pair<ProfileActivity, ProfileProfessionalInformationActivity> {
        TestSupport.signIn("cara@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(TestSupport.context, ProfileActivity::class.java)).setup().get()
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && !profile.dialog.isShowing }
        click(profile, R.id.iv_edit_professional_information)
        return profile to TestSupport.startNext(profile, ProfileProfessionalInformationActivity::class.java)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The value text of the experience row with that label, Select until a year is picked.
     */
    private fun years(activity: Activity, type: String) = row(activity, R.id.rv_experience, type).findViewById<TextView>(R.id.tv_value)

    private fun box(activity: Activity, list: Int, name: String) = row(activity, list, name).findViewById<CheckBox>(R.id.checkBox)

    private fun toggle(activity: Activity, list: Int, name: String) {
        box(activity, list, name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives one list per speciality list, auto first, naming which of Hail and Wind are checked
     * there.
     */
    private fun checked(activity: Activity) = listOf(R.id.rv_auto_specialities, R.id.rv_property_specialities).map { list ->
        listOf("Hail", "Wind").filter { box(activity, list, it).isChecked }
    }

    @Test
    fun savesTheYearsAndSpecialitiesAndTheProfileShowsThem() {
        val (profile, editor) = openFromProfile()
        // Desk adjusting has no years yet while Field adjusting has 1-3 Years.
        assertEquals(listOf("Select", "1-3 Years"), listOf("Desk adjusting", "Field adjusting").map { years(editor, it).text.toString() })
        // The seeded specialities are Hail under auto and Wind under property.
        assertEquals(listOf(listOf("Hail"), listOf("Wind")), checked(editor))
        years(editor, "Desk adjusting").performClick()
        pick("0-1 Years")
        // Checking Wind under auto gives three specialities: Hail and Wind under auto, Wind under
        // property.
        toggle(editor, R.id.rv_auto_specialities, "Wind")
        click(editor, R.id.btn_save)

        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        // Parsed with Gson so the comparison is by structure, not whitespace; EY01 is the key sent
        // for the picked 0-1 Years and EY13 is Field's unchanged value, and the keys are spelled
        // as the request spells them.
        val body = JsonParser.parseString("""{"experiences": [{"experienceTypeID": "EXDE", "experienceYearTypeID": "EY01"},
            {"experienceTypeID": "EXFI", "experienceYearTypeID": "EY13"}], "speciallities": [
            {"speciallitiesTypeID": "SPHA", "speciallitiesSubTypeID": "SSAU"}, {"speciallitiesTypeID": "SPWI", "speciallitiesSubTypeID": "SSAU"},
            {"speciallitiesTypeID": "SPWI", "speciallitiesSubTypeID": "SSPR"}]}""")
        // The same body goes to the onboarding endpoint first, then to the profile's.
        assertEquals(listOf(body, body), listOf("Preliminary/contractor-preliminary", "Preliminary/ProfessionalInfo")
            .map { StubServer.requestsTo(it).single().json })
        val prelim = StubServer.state.contractor("cara@example.com")!!.prelim
        // Each stored experience is reduced to type:year so both pairs can be compared in order.
        assertEquals(listOf("EXDE:EY01", "EXFI:EY13"), prelim.getAsJsonArray("experiencesView")
            .map { it.asJsonObject.let { e -> e["experienceTypeID"].asString + ":" + e["experienceYearTypeID"].asString } })
        // All three speciality pairs are stored.
        assertEquals(3, prelim.getAsJsonArray("specialitiesView").size())
        assertFalse(editor.dialog.isShowing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Right after the save the editor is not finishing; the test closes it with a back press.
        assertFalse(editor.isFinishing)

        editor.onBackPressed()
        TestSupport.returnResult(profile, editor)
        // Waits for two auto specialities on the profile, then checks the new years and the added
        // Wind row.
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_auto_specialities).adapter!!.itemCount == 2 && !profile.dialog.isShowing }
        assertEquals("0-1 Years", years(profile, "Desk adjusting").text)
        row(profile, R.id.rv_auto_specialities, "Wind")
    }

    @Test
    fun asksForEveryYearAndASpeciality() {
        val (_, editor) = openFromProfile()
        click(editor, R.id.btn_save)
        // With Desk adjusting unset, the years check is the first refusal, before any speciality
        // check.
        assertEquals("Please select your years of experience for each experience type", TestSupport.snackbar(editor))

        years(editor, "Desk adjusting").performClick()
        pick("0-1 Years")
        toggle(editor, R.id.rv_auto_specialities, "Hail")
        // Unchecking Hail under auto and Wind under property leaves no speciality, so the second
        // refusal follows.
        toggle(editor, R.id.rv_property_specialities, "Wind")
        click(editor, R.id.btn_save)
        assertEquals("Please select at least one speciality", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        // Neither refused save sent any request under Preliminary/.
        assertTrue(StubServer.requests.none { it.path.contains("Preliminary/") })
    }

    @Test
    fun fromTheLadderProfileCancelAfterASaveStillShowsTheChange() {
        TestSupport.signIn("lee@example.com")
        val ladder = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Waits for the ladder profile's one property speciality before opening the editor.
        idleUntil { ladder.findViewById<RecyclerView>(R.id.rv_property_specialities).childCount == 1 && !ladder.dialog.isShowing }
        click(ladder, R.id.iv_edit_professional_information)
        val editor = TestSupport.startNext(ladder, ProfileProfessionalInformationActivity::class.java)
        assertEquals(listOf(listOf("Hail"), listOf("Wind")), checked(editor))
        toggle(editor, R.id.rv_auto_specialities, "Wind")
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // Cancelling after a successful save keeps RESULT_OK, so the ladder profile still reloads
        // and shows two auto specialities.
        click(editor, R.id.btn_cancel)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        TestSupport.returnResult(ladder, editor)
        idleUntil { ladder.findViewById<RecyclerView>(R.id.rv_auto_specialities).childCount == 2 && !ladder.dialog.isShowing }
    }

    @Test
    fun showsAServerErrorAndALostConnection() {
        val (_, editor) = openFromProfile()
        years(editor, "Desk adjusting").performClick()
        pick("0-1 Years")
        // Only the profile endpoint fails here, so the editor reports the error and keeps
        // RESULT_CANCELED.
        StubServer.failNext("Preliminary/ProfessionalInfo", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        idleUntil { TestSupport.dialogMessage()?.startsWith("Internet not available") == true }
        // Offline, a dialog reports no internet and the progress dialog is not left showing.
        assertFalse(editor.dialog.isShowing)
    }
}
