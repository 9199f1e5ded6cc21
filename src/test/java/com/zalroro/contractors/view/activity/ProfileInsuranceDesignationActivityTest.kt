/*
 * Robolectric tests for the insurance-designation editor opened from the profile of a CTAD
 * contractor. setUp seeds the contractor, the shared lookups and three designations, then signs
 * in; loadedProfile waits until the profile is visible and lists the expected designations, and
 * openEditor clicks the edit icon and takes the editor started. boxes returns the checkboxes in
 * the fixed order of names, whatever order the rows have, so tests address them by index. The
 * tests cover the saved request and stored value, the rule that None excludes the others, the need
 * for one check, and failures on the server and on the connection.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil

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
class ProfileInsuranceDesignationActivityTest {

    /**
     * The order boxes follows, so indices 0, 1 and 2 are AIC, CPCU and None.
     */
    private val names = listOf("AIC", "CPCU", "None")

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        // Each lookup key is what gets sent and stored; each value is the checkbox and row label.
        StubServer.seed("""{"lookups": {"insurance-designations-type": [{"key": "IDAI", "value": "AIC"},
            {"key": "IDCP", "value": "CPCU"}, {"key": "IDNO", "value": "None"}]}}""")
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    private fun designations(profile: Activity): List<String> {
        val rows = profile.findViewById<RecyclerView>(R.id.rv_insurance_designation)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_specialities).text.toString() }
    }

    private fun loadedProfile(shown: List<String>): ProfileActivity {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits for both the visible layout and the expected rows, so the editor opens on loaded
        // data.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && designations(profile) == shown }
        return profile
    }

    private fun openEditor(profile: ProfileActivity): ProfileInsuranceDesignationActivity {
        profile.findViewById<View>(R.id.iv_edit_insurance_designation).performClick()
        return TestSupport.startNext(profile, ProfileInsuranceDesignationActivity::class.java)
    }

    private fun boxes(editor: Activity): List<CheckBox> {
        val rows = editor.findViewById<RecyclerView>(R.id.rv_insurance_designation)
        // Each name is looked up among laid-out rows; first fails the test if a name has no row.
        return names.map { name -> (0 until rows.childCount).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkBox) }.first { it.text == name } }
    }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The stored designations as one string of keys.
     */
    private fun saved() = StubServer.state.contractor("cara@example.com")!!.prelim.get("insuranceDesignationTypeID").asString

    @Test
    fun editsTheDesignationsAndTheProfileShowsThem() {
        val profile = loadedProfile(listOf("AIC"))
        val editor = openEditor(profile)
        // Only AIC starts checked, matching the stored IDAI.
        assertEquals(listOf(true, false, false), boxes(editor).map { it.isChecked })

        click(boxes(editor)[1])
        click(editor.findViewById(R.id.btn_save))
        assertEquals("Insurance designation updated successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // This editor finishes right after the save, without the delay the equipment editor uses.
        assertTrue(editor.isFinishing)
        // The request joins keys with a space-comma-space separator while the stored value below
        // uses a bare comma; both forms are pinned here.
        assertEquals("""{"insuranceDesignationTypeID":"IDAI , IDCP"}""",
            StubServer.requestsTo("Contractors/Update_Insurance_Designation").single().body)
        assertEquals("IDAI,IDCP", saved())

        TestSupport.returnResult(profile, editor)
        // After the result is delivered the profile lists both designations in lookup order.
        idleUntil { designations(profile) == listOf("AIC", "CPCU") }
    }

    @Test
    fun noneExcludesTheOthersAndOneMustBeChecked() {
        val profile = loadedProfile(listOf("AIC"))
        val editor = openEditor(profile)
        click(boxes(editor)[2])
        // Checking None unchecks AIC and disables AIC and CPCU, leaving only None enabled.
        assertEquals(listOf(false, false, true), boxes(editor).map { it.isChecked })
        assertEquals(listOf(false, false, true), boxes(editor).map { it.isEnabled })
        click(editor.findViewById(R.id.btn_save))
        // The finish is awaited by idling rather than asserted at once; the stored value is IDNO
        // alone.
        idleUntil { editor.isFinishing }
        assertEquals("IDNO", saved())
        TestSupport.returnResult(profile, editor)
        idleUntil { designations(profile) == listOf("None") }

        // Opened again, None alone is checked and the others are disabled; unchecking it clears and enables all.
        val again = openEditor(profile)
        assertEquals(listOf(false, false, true), boxes(again).map { it.isChecked })
        assertEquals(listOf(false, false, true), boxes(again).map { it.isEnabled })
        // Unchecking None clears every box and enables all of them again.
        click(boxes(again)[2])
        assertEquals(listOf(false, false, false), boxes(again).map { it.isChecked })
        assertTrue(boxes(again).all { it.isEnabled })
        click(again.findViewById(R.id.btn_save))
        // With nothing checked the save is refused; the message text is matched as the editor
        // shows it.
        assertEquals("Please select Loss type Insurance Designation", TestSupport.snackbar(again))

        click(again.findViewById(R.id.iv_close))
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        // Only the first, valid save reached the server.
        assertEquals(1, StubServer.requestsTo("Contractors/Update_Insurance_Designation").size)
    }

    @Test
    fun showsAServerErrorAndTheMissingConnection() {
        val editor = openEditor(loadedProfile(listOf("AIC")))
        // Only the next save fails with 500; the editor stays open with its dialog hidden.
        StubServer.failNext("Contractors/Update_Insurance_Designation", 500)
        click(editor.findViewById(R.id.btn_save))
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing || editor.isFinishing)

        TestSupport.goOffline()
        click(editor.findViewById(R.id.btn_save))
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertFalse(editor.dialog.isShowing || editor.isFinishing)
        // Neither the failed nor the offline save changed the stored IDAI.
        assertEquals("IDAI", saved())
    }
}
