/*
 * Robolectric tests for the equipment editor opened from the ladder profile: what it shows, what
 * it sends, what it stores and what it hands back. setUp seeds a stub backend with one onboarded
 * contractor, the shared profile lookups and a three-entry equipment lookup, then signs in. Every
 * test starts from openEditor, which waits for the profile to list its equipment before clicking
 * the edit icon and taking the editor that click started. Helpers read labels and checkboxes from
 * the RecyclerViews' laid-out children, and click idles the main looper so posted work finishes
 * before assertions. Outcomes are checked against the stub server's stored record, its request log
 * and the editor's result code.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.text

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
class ProfileEquipmentsActivityTest {

    @Before
    fun setUp() {
        // Seeds one contractor of type CTLA, then the shared profile lookups, then an equipment
        // lookup whose three values are the labels the checkbox helper matches on.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        StubServer.seed("""{"lookups": {"equipments-type": [{"key": "ELAD", "value": "Extension Ladder"},
            {"key": "ESTP", "value": "Step Ladder"}, {"key": "EOTH", "value": "Other"}]}}""")
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /**
     * Reads only the RecyclerView's attached children, not the adapter, so it sees the rows that
     * are laid out, each label taken from tv_specialities.
     */
    private fun labels(activity: Activity, list: Int): List<String> {
        val rows = activity.findViewById<RecyclerView>(list)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_specialities).text.toString() }
    }

    /** The ladder profile, loaded with its equipment, and the editor its equipment icon opens. */
    private fun openEditor(): Pair<LadderProfileActivity, ProfileEquipmentsActivity> {
        val profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Other's notes appear in parentheses after its label; waiting for the dialog to close as
        // well ensures loading has ended before the edit icon is clicked.
        idleUntil { labels(profile, R.id.rv_equipment) == listOf("Extension Ladder", "Other(Roof harness)") && !profile.dialog.isShowing }
        profile.findViewById<View>(R.id.iv_edit_equipment).performClick()
        // The profile is returned alongside the editor so a test can later feed the editor's
        // result back to it.
        return profile to TestSupport.startNext(profile, ProfileEquipmentsActivity::class.java)
    }

    private fun box(editor: Activity, name: String): CheckBox {
        val rows = editor.findViewById<RecyclerView>(R.id.rv_equipments)
        // first throws when no laid-out row carries that label, so a missing option fails the test
        // at once instead of yielding null.
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkBox) }.first { it.text == name }
    }

    private fun click(view: View) {
        view.performClick()
        // Handlers may post work to the main looper; idling it runs that work before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The stored equipment list as compact JSON text, which is why the expected strings contain no
     * spaces; the !! fails the test if the record is gone.
     */
    private fun saved() = StubServer.state.contractor("cara@example.com")!!.prelim.get("equipmentsView").toString()

    @Test
    fun editsTheLaddersAndTheProfileShowsThem() {
        val (profile, editor) = openEditor()
        // The starting checks mirror the seeded equipment: Extension Ladder and Other checked,
        // Step Ladder not.
        assertEquals(listOf(true, false, true), listOf("Extension Ladder", "Step Ladder", "Other").map { box(editor, it).isChecked })
        assertEquals("Roof harness", text(editor, R.id.et_others_equi))

        // Swapping the ladders leaves Step Ladder and Other checked, so the save below passes the
        // at-least-one-ladder rule.
        click(box(editor, "Extension Ladder"))
        click(box(editor, "Step Ladder"))
        editor.findViewById<EditText>(R.id.et_others_equi).setText("Roof hooks")
        click(editor.findViewById(R.id.btn_save))
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Only checked items are stored, in lookup order, and only Other carries notes; Step
        // Ladder's optionNotes is an empty string.
        assertEquals("""[{"equipmentTypeID":"ESTP","optionNotes":""},{"equipmentTypeID":"EOTH","optionNotes":"Roof hooks"}]""", saved())
        // The result is already RESULT_OK, but finishing waits; advancing simulated time by two
        // seconds lets the delayed finish run.
        assertFalse(editor.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        // Delivering the result makes the profile show the new list, with the new notes inside the
        // parentheses.
        TestSupport.returnResult(profile, editor)
        idleUntil { labels(profile, R.id.rv_equipment) == listOf("Step Ladder", "Other(Roof hooks)") }
    }

    @Test
    fun asksForALadderAndTheOtherEquipmentAndClosesWithoutSaving() {
        val (profile, editor) = openEditor()
        // With Extension Ladder and Other both unchecked no ladder is left, and the notes field is
        // hidden.
        for (name in listOf("Extension Ladder", "Other")) click(box(editor, name))
        assertEquals(View.GONE, editor.findViewById<View>(R.id.et_others_equi).visibility)
        click(editor.findViewById(R.id.btn_save))
        // The message is matched exactly, including its double space.
        assertEquals("Please select atleast  one ladder", TestSupport.snackbar(editor))

        click(box(editor, "Other"))
        // Whitespace-only notes count as empty once Other is checked again.
        editor.findViewById<EditText>(R.id.et_others_equi).setText("  ")
        click(editor.findViewById(R.id.btn_save))
        assertEquals("Please Enter other Equipment", TestSupport.snackbar(editor))
        // Neither rejected save reached the server.
        assertTrue(StubServer.requestsTo("Equipment/update-equipment").isEmpty())

        click(editor.findViewById(R.id.iv_close))
        assertTrue(editor.isFinishing)
        // Closing with the icon finishes the editor with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        // The editor changed its own copies: the profile's equipment is as it was.
        profile.findViewById<View>(R.id.iv_edit_equipment).performClick()
        val again = TestSupport.startNext(profile, ProfileEquipmentsActivity::class.java)
        assertEquals(listOf(true, false, true), listOf("Extension Ladder", "Step Ladder", "Other").map { box(again, it).isChecked })
    }

    @Test
    fun showsAServerErrorAndTheMissingConnection() {
        val (_, editor) = openEditor()
        // failNext makes only the next request to this path answer 500, and the snackbar shows
        // that status text.
        StubServer.failNext("Equipment/update-equipment", 500)
        click(editor.findViewById(R.id.btn_save))
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        // On failure the progress dialog is dismissed and no OK result is set.
        assertFalse(editor.dialog.isShowing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        TestSupport.goOffline()
        click(editor.findViewById(R.id.btn_save))
        // Offline, a dialog reporting no internet appears instead of a request.
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertFalse(editor.dialog.isShowing)
        // The one logged request is the failed attempt; the offline save sent nothing.
        assertEquals(1, StubServer.requestsTo("Equipment/update-equipment").size)
    }
}
