/*
 * Robolectric tests drive the profile-title editor end to end against the stub server. setUp seeds
 * a contractor with both a title and a description, marks them onboarded and signs them in. open()
 * loads ProfileActivity, taps its title edit icon and builds UpdateProfileTitle from the intent
 * the profile started, storing that intent in `started` and the profile in `profile`. One test
 * saves a padded title, then hands the OK result back to the profile and waits for the new title
 * there. The other walks through a blank title, a server 500, offline mode and cancelling.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.dialogMessage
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
class UpdateProfileTitleTest {

    private lateinit var profile: ProfileActivity
    /**
     * Kept so the save test can return a result for this same intent to the profile, which then
     * reloads its title.
     */
    private lateinit var started: ShadowActivity.IntentForResult

    @Before
    fun setUp() {
        // The description is seeded so the save test can check that saving a title leaves it
        // untouched on the server.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD",
            "profile": {"profileTitle": "Independent Adjuster", "profileDescription": "Ten years of hail claims."}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The title editor, opened from the loaded profile's title edit icon. */
    private fun open(): UpdateProfileTitle {
        profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The edit icon is tapped only after main_layout turns visible, meaning the profile has
        // finished loading.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.iv_edit_designation).performClick()
        started = shadowOf(profile).nextStartedActivityForResult
        // receiveResult later matches on this intent, so the request code checked here is the one
        // the profile's result handling sees.
        assertEquals(profile.PROFESSIONAL_SUMMARY_REQUEST_CODE, started.requestCode)
        return Robolectric.buildActivity(UpdateProfileTitle::class.java, started.intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling the main looper runs the work posted by the click, including stub server
        // callbacks, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesTheTitleAndTheProfileShowsIt() {
        val editor = open()
        assertEquals("Independent Adjuster", text(editor, R.id.et_title))
        // Leading and trailing spaces are typed on purpose; the server must end up with the
        // trimmed "Senior Field Adjuster".
        editor.findViewById<EditText>(R.id.et_title).setText("  Senior Field Adjuster ")
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val cara = StubServer.state.contractor("cara@example.com")!!
        assertEquals("Senior Field Adjuster", cara.profile.get("profileTitle").asString)
        assertEquals("Ten years of hail claims.", cara.profile.get("profileDescription").asString)
        // The editor is still open right after saving and finishes only once two seconds of looper
        // time pass, so its close is posted with a delay.
        assertFalse(editor.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null)
        idleUntil { text(profile, R.id.tv_designation) == "Senior Field Adjuster" }
    }

    @Test
    fun refusesABlankTitleShowsErrorsAndCancels() {
        val editor = open()
        // A title of spaces only counts as blank, so it is refused before any request is sent.
        editor.findViewById<EditText>(R.id.et_title).setText("   ")
        click(editor, R.id.btn_save)
        assertEquals("Please enter Title", TestSupport.snackbar(editor))
        assertTrue(StubServer.requestsTo("ProfileSummary/create-contractor-profileSummary").isEmpty())

        editor.findViewById<EditText>(R.id.et_title).setText("Adjuster")
        // failNext fails just the next call to this endpoint, so only this save gets the 500.
        StubServer.failNext("ProfileSummary/create-contractor-profileSummary", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        // After the failure the progress dialog must be dismissed, leaving the editor usable for
        // the next attempt.
        assertFalse(editor.dialog.isShowing)
        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // Neither the failed nor the offline save may change the title stored on the server.
        assertEquals("Independent Adjuster", StubServer.state.contractor("cara@example.com")!!.profile.get("profileTitle").asString)

        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        // Closing gives RESULT_CANCELED even though earlier saves were attempted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
