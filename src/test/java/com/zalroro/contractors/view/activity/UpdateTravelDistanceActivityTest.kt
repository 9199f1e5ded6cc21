/*
 * Robolectric tests cover the travel-distance editor opened from the ladder-assist profile of a
 * CTLA contractor. open() waits for the profile to load, taps the travel edit icon, builds
 * UpdateTravelDistanceActivity from the started intent and waits for the editor's own loading
 * dialog to close. The first test moves the seek bar, picks California and saves, then checks the
 * stored values and passes the OK result back to the profile. The second covers the relocate
 * yes/no switch, a missing state, a server 500 and cancelling.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SeekBar

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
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
import org.robolectric.shadows.ShadowActivity

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class UpdateTravelDistanceActivityTest {

    private lateinit var profile: LadderProfileActivity
    private lateinit var started: ShadowActivity.IntentForResult

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The travel distance, opened from the loaded ladder-assist profile's travel edit icon. */
    private fun open(): UpdateTravelDistanceActivity {
        profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Both conditions must hold before the edit icon is tapped: the layout must be visible and
        // the stub must have logged at least 18 requests.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && StubServer.requests.size >= 18 }
        profile.findViewById<View>(R.id.iv_edit_travel).performClick()
        started = shadowOf(profile).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(UpdateTravelDistanceActivity::class.java, started.intent).setup().get()
        // The editor loads its current values behind a dialog; waiting for it to close means the
        // fields are filled in.
        idleUntil { !editor.dialog.isShowing }
        return editor
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setsTheDistanceAndTheRelocationStateAndTheProfileShowsThem() {
        val editor = open()
        assertEquals(listOf("30 miles", "Texas"), listOf(R.id.tv_distance, R.id.et_relocate_state).map { text(editor, it) })
        // The two pairs checked here, progress 4 showing 30 miles and progress 6 showing 40 miles,
        // fit 10 + 5 × progress.
        assertEquals(4, editor.findViewById<SeekBar>(R.id.seekbar_travel_distance).progress)
        // Setting the progress in code is enough to update the distance label; no touch events are
        // needed.
        editor.findViewById<SeekBar>(R.id.seekbar_travel_distance).progress = 6
        assertEquals("40 miles", text(editor, R.id.tv_distance))
        click(editor, R.id.et_relocate_state)
        // Tapping the state field opens a list, and pick chooses California from it.
        pick("California")
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = StubServer.state.contractor("cara@example.com")!!.profile
        // The server stores the distance as "40", the relocation flag as "true" and the state as
        // its code "CA", not the name the screen shows.
        assertEquals(listOf("40", "true", "CA"), listOf("travelDistance", "isWillingRelocate", "relocateState").map { saved.get(it).asString })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null)
        idleUntil { text(profile, R.id.tv_travel_value) == "40 miles" }
        // row serves as the check that the profile's relocate list now contains California.
        row(profile, R.id.rv_relocate_state, "California")
    }

    @Test
    fun asksForTheStateToRelocateToAndShowsErrors() {
        val editor = open()
        click(editor, R.id.travel_rd_btn_state_no)
        // Choosing No hides the state field altogether.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.et_relocate_state).visibility)
        click(editor, R.id.travel_rd_btn_state_yes)
        // Switching back to Yes leaves the state empty, so the save below must be refused without
        // a request.
        assertEquals("", text(editor, R.id.et_relocate_state))
        click(editor, R.id.btn_save)
        assertEquals(editor.getString(R.string.please_select_state), TestSupport.snackbar(editor))
        assertTrue(StubServer.requestsTo("Equipment/update-travel-distance").isEmpty())

        // With No selected no state is needed, so this save does reach the server, where failNext
        // makes it return 500.
        click(editor, R.id.travel_rd_btn_state_no)
        StubServer.failNext("Equipment/update-travel-distance", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        // The relocate state is read from `prelim` and must still be TX after the failed save and
        // the cancel.
        assertEquals("TX", StubServer.state.contractor("cara@example.com")!!.prelim.get("relocateState").asString)
    }
}
