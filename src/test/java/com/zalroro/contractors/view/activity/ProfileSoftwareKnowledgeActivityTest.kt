/*
 * Drives the software-knowledge editor under Robolectric against a stub server. Each test opens
 * the editor from a loaded profile screen, sets experience levels through the row pickers, saves,
 * and then checks both the snackbar and what the stub server stored. The helpers share one
 * pattern: click a view, then idle the main looper, so that posted work such as picker updates and
 * network callbacks has run before any assertion. The tests cover a successful save and its round
 * trip back to the profile, the order of validation checks when opened from the ladder profile,
 * and a server error followed by a lost connection.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row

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

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileSoftwareKnowledgeActivityTest {

    @Before
    fun setUp() {
        // Two contractors of different types are seeded so that one test can go through the
        // profile screen and another through the ladder profile screen.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD"},
            {"email": "lee@example.com", "contractorType": "CTLA"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        // SKEN is the level the app takes for no experience.
        StubServer.seed("""{"lookups": {"softwareKnowledge-experience-type": [{"key": "SKEN", "value": "None"},
            {"key": "SE13", "value": "1-3 Years"}]}}""")
        // Both contractors are marked onboarded so that signing in lands on the profile screens
        // rather than on an onboarding step.
        Onboarding.onboarded("cara@example.com")
        Onboarding.onboarded("lee@example.com")
    }

    /** The adjuster's profile, loaded. */
    private fun openProfile(): ProfileActivity {
        TestSupport.signIn("cara@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(TestSupport.context, ProfileActivity::class.java)).setup().get()
        // The profile loads asynchronously. Waiting for the main layout to show and the progress
        // dialog to close keeps the edit icon from being clicked before data is bound.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && !profile.dialog.isShowing }
        return profile
    }

    private fun openEditor(from: Activity): ProfileSoftwareKnowledgeActivity {
        click(from, R.id.iv_edit_software_knowledge)
        // startNext returns the editor built from the intent that the click started, so it
        // receives the same extras the profile screen passes.
        return TestSupport.startNext(from, ProfileSoftwareKnowledgeActivity::class.java)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling the main looper runs whatever the click posted, so the assertions that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the row whose label matches the software name and returns its level text view, which
     * is also the view that opens the level picker.
     */
    private fun level(activity: Activity, software: String) =
        row(activity, R.id.rv_software_knowledge, software).findViewById<TextView>(R.id.tv_value)

    private fun choose(activity: Activity, software: String, value: String) {
        level(activity, software).performClick()
        // pick selects the named entry in the picker that the click opened; the idle lets the row
        // and the other-software field update.
        pick(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun others(activity: Activity) = activity.findViewById<EditText>(R.id.et_others_software)

    /**
     * Reads the stub server's stored knowledge entries and turns each one into its type key,
     * experience key and notes, all as strings. The double bang fails the test if the contractor
     * is missing.
     */
    private fun stored(email: String) = StubServer.state.contractor(email)!!.prelim.getAsJsonArray("softwareKnowledgesView")
        .map { it.asJsonObject.let { r -> listOf("softwareKnowledgeTypeID", "softwareKnowledgeExpTypeID", "optionNotes").map { k -> r[k].asString } } }

    @Test
    fun savesTheLevelsWithTheOtherSoftwareAndTheProfileShowsThem() {
        val profile = openProfile()
        val editor = openEditor(profile)
        // The seeded profile already gives the first row 1-3 Years while Other starts at Select,
        // so only Other needs choosing.
        assertEquals(listOf("1-3 Years", "Select"), listOf("Xactimate", "Other").map { level(editor, it).text.toString() })
        // The name field for other software stays hidden until Other has a level.
        assertEquals(View.GONE, others(editor).visibility)
        choose(editor, "Other", "1-3 Years")
        assertEquals(View.VISIBLE, others(editor).visibility)
        others(editor).setText("Symbility")
        click(editor, R.id.btn_save)

        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        // Checks the request body: the second entry, Other, is sent with the SE13 key, which the
        // seeded lookup maps to 1-3 Years.
        assertEquals("SE13", StubServer.requestsTo("Contractors/Update_Software_Knowledge").single().json!!
            .getAsJsonArray("softwareKnowledges")[1].asJsonObject["softwareKnowledgeExperienceTypeID"].asString)
        // Each stored entry pairs a software key with a level key, and the typed name is kept only
        // on the Other entry, as its notes.
        assertEquals(listOf(listOf("SKXA", "SE13", ""), listOf("SKOT", "SE13", "Symbility")), stored("cara@example.com"))
        assertFalse(editor.dialog.isShowing)
        // The result is set to OK at once, but the editor only finishes after a two-second delay,
        // hence the idle before checking isFinishing.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        // Handing the result back makes the profile reload; runCatching covers the moment when the
        // Other row is not yet bound.
        TestSupport.returnResult(profile, editor)
        idleUntil { runCatching { level(profile, "Other").text == "1-3 Years" }.getOrDefault(false) && !profile.dialog.isShowing }
        // Opened again, the other software is named as saved.
        val again = openEditor(profile)
        assertEquals(View.VISIBLE, others(again).visibility)
        assertEquals("Symbility", others(again).text.toString())
    }

    @Test
    fun fromTheLadderProfileAsksForEveryLevelAndNamesOtherSoftwareInUse() {
        TestSupport.signIn("lee@example.com")
        val ladder = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        idleUntil { ladder.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && !ladder.dialog.isShowing &&
            runCatching { level(ladder, "Xactimate").text == "1-3 Years" }.getOrDefault(false) }
        val editor = openEditor(ladder)
        // Saving with Other still at Select is refused first, before any check on the name.
        click(editor, R.id.btn_save)
        assertEquals("Please select your experience with each software", TestSupport.snackbar(editor))

        choose(editor, "Other", "1-3 Years")
        click(editor, R.id.btn_save)
        assertEquals("Please name your other software", TestSupport.snackbar(editor))
        // Neither refusal sent anything to the server.
        assertTrue(StubServer.requestsTo("Update_Software_Knowledge").isEmpty())

        // No experience with other software: nothing to name.
        choose(editor, "Other", "None")
        assertEquals(View.GONE, others(editor).visibility)
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        // The no-experience key is stored for Other with empty notes, since the hidden name field
        // is no longer required.
        assertEquals(listOf(listOf("SKXA", "SE13", ""), listOf("SKOT", "SKEN", "")), stored("lee@example.com"))
    }

    @Test
    fun showsAServerErrorAndALostConnection() {
        val editor = openEditor(openProfile())
        choose(editor, "Other", "None")
        // Only the next request to the save endpoint fails with status 500, so the later click
        // reaches the network path again.
        StubServer.failNext("Update_Software_Knowledge", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        // A failed save does not set RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        // Offline, the app reports the problem in an alert dialog rather than a snackbar, and the
        // progress dialog is closed.
        idleUntil { TestSupport.dialogMessage()?.startsWith("Internet not available") == true }
        assertFalse(editor.dialog.isShowing)
        // The server still holds only the seeded entry: neither attempt stored the Other level.
        assertEquals(listOf(listOf("SKXA", "SE13", "")), stored("cara@example.com"))
    }
}
