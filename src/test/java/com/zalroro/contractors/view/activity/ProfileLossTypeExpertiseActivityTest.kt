/*
 * Robolectric tests for the loss-type-expertise editor, opened either from a CTAD contractor's
 * profile or from a CTLA contractor's ladder profile. setUp seeds and onboards both contractors
 * but signs in neither; each test signs in the one it needs. openFromProfile signs in, builds the
 * profile with an explicit intent, waits for it to load and opens the editor from its icon; box
 * and toggle address checkboxes by their row's label. The tests cover the request and stored value
 * on save, the delayed finish, the refusal of an empty selection, closing without a save, and
 * server and connection failures.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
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
class ProfileLossTypeExpertiseActivityTest {

    @Before
    fun setUp() {
        // Two contractors are seeded in one call, one of each type.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD"},
            {"email": "lee@example.com", "contractorType": "CTLA"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        Onboarding.onboarded("lee@example.com")
    }

    /** The adjuster's profile, loaded, with the editor opened from its icon. */
    private fun openFromProfile(): Pair<ProfileActivity, ProfileLossTypeExpertiseActivity> {
        TestSupport.signIn("cara@example.com")
        // The profile is built with an explicit intent made from the test context.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(TestSupport.context, ProfileActivity::class.java)).setup().get()
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && !profile.dialog.isShowing }
        click(profile, R.id.iv_edit_loss_type_expertise)
        return profile to TestSupport.startNext(profile, ProfileLossTypeExpertiseActivity::class.java)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun box(activity: Activity, name: String) =
        row(activity, R.id.rv_loss_type_expertise, name).findViewById<CheckBox>(R.id.checkBox)

    private fun toggle(activity: Activity, name: String) {
        box(activity, name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the stored loss types for the CTAD contractor only.
     */
    private fun stored() = StubServer.state.contractor("cara@example.com")!!.prelim.get("lossTypeExpertiseID").asString

    @Test
    fun savesTheCheckedLossTypesAndTheProfileShowsThem() {
        val (profile, editor) = openFromProfile()
        // Wind starts checked and Hail not, matching the stored LTWI.
        assertEquals(listOf(false, true), listOf("Hail", "Wind").map { box(editor, it).isChecked })
        toggle(editor, "Hail")
        click(editor, R.id.btn_save)

        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        // The sent keys use a space-comma-space separator while the stored value uses a bare
        // comma; both are pinned.
        assertEquals("LTHA , LTWI", StubServer.requestsTo("Contractors/Update_LossType_Expertise").single().json!!
            .get("lossTypeExpertiseID").asString)
        assertEquals("LTHA,LTWI", stored())
        assertFalse(editor.dialog.isShowing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // OK is set at once but finishing waits; two seconds of simulated time let it run.
        assertFalse(editor.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        TestSupport.returnResult(profile, editor)
        // Waits for two adapter items and no dialog; the two row lookups then stand as the checks
        // that both names are shown.
        idleUntil { profile.findViewById<RecyclerView>(R.id.rv_loss_type_expertise).adapter!!.itemCount == 2 && !profile.dialog.isShowing }
        row(profile, R.id.rv_loss_type_expertise, "Hail")
        row(profile, R.id.rv_loss_type_expertise, "Wind")
    }

    @Test
    fun fromTheLadderProfileAsksForALossTypeAndClosesUnsaved() {
        TestSupport.signIn("lee@example.com")
        val ladder = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Waits for the ladder profile's single loss type row before opening the editor.
        idleUntil { ladder.findViewById<RecyclerView>(R.id.rv_loss_type_expertise).childCount == 1 && !ladder.dialog.isShowing }
        click(ladder, R.id.iv_edit_loss_type_expertise)
        val editor = TestSupport.startNext(ladder, ProfileLossTypeExpertiseActivity::class.java)
        assertEquals(listOf(false, true), listOf("Hail", "Wind").map { box(editor, it).isChecked })

        // Unchecking the only checked type leaves none, so the save is refused.
        toggle(editor, "Wind")
        click(editor, R.id.btn_save)
        assertEquals("Please select Loss type Expertise", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        // Neither the refused save nor the close reached the server.
        assertTrue(StubServer.requestsTo("Update_LossType_Expertise").isEmpty())
    }

    @Test
    fun showsAServerErrorAndALostConnection() {
        val (_, editor) = openFromProfile()
        toggle(editor, "Hail")
        // The save after checking Hail fails, so the stored value stays LTWI and no OK result is
        // set.
        StubServer.failNext("Update_LossType_Expertise", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals("LTWI", stored())

        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        idleUntil { TestSupport.dialogMessage()?.startsWith("Internet not available") == true }
        assertFalse(editor.dialog.isShowing)
        // Only the failed request is logged; the offline attempt sent nothing.
        assertEquals(1, StubServer.requestsTo("Update_LossType_Expertise").size)
    }
}
