/*
 * Robolectric tests for the screen that edits the profile summary, opened from the profile screen
 * with the current text passed in the intent extras. The first test follows the whole round trip:
 * the profile's edit icon starts the editor for a result, the save trims the text and updates it
 * on the stub server, the editor returns RESULT_OK and finishes, and the profile shows the new
 * text once it gets that result. The second test starts from an empty summary, so saving goes to
 * the create endpoint; it fails once with a 500, succeeds on retry, and back leaves
 * RESULT_CANCELED.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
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
class ProfessionalSummaryActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD",
            "profile": {"profileTitle": "Independent Adjuster", "profileDescription": "Ten years of hail claims."}}"""))
        // The profile screen loads these lookups before it shows itself, and loadedProfile() waits
        // for that.
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    private fun loadedProfile(): ProfileActivity {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The main layout becomes visible only after the profile and its lookups have loaded.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        return profile
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesTheSummaryAndTheProfileShowsIt() {
        val profile = loadedProfile()
        profile.findViewById<View>(R.id.iv_edit_summary).performClick()
        // The editor is built from the exact intent the profile started, so the current summary
        // arrives in the same extras.
        val started = shadowOf(profile).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(ProfessionalSummaryActivity::class.java, started.intent).setup().get()
        assertEquals("Ten years of hail claims.", text(editor, R.id.et_summary))
        // The trailing space is there to show that the saved text is trimmed.
        editor.findViewById<EditText>(R.id.et_summary).setText("Twelve years of hail and wind claims. ")
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val cara = StubServer.state.contractor("cara@example.com")!!
        assertEquals("Twelve years of hail and wind claims.", cara.profile.get("profileDescription").asString)
        // Saving the summary leaves the title on the server unchanged.
        assertEquals("Independent Adjuster", cara.profile.get("profileTitle").asString)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        // Handing the result back to the profile makes it show the new summary.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null)
        idleUntil { text(profile, R.id.tv_summary) == "Twelve years of hail and wind claims." }
    }

    @Test
    fun addsAFirstSummaryShowsErrorsAndGoesBack() {
        // An empty description makes the editor take the create path, which has its own endpoint
        // and the message "Added successfully".
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "profile": {"profileDescription": ""}}]}""")
        loadedProfile()
        val editor = Robolectric.buildActivity(ProfessionalSummaryActivity::class.java,
            Intent(TestSupport.context, ProfessionalSummaryActivity::class.java).putExtra("summary", "" as CharSequence)).setup().get()
        editor.findViewById<EditText>(R.id.et_summary).setText("New to adjusting.")
        StubServer.failNext("ProfileSummary/create-contractor-profileSummary", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        // After the failure the progress dialog is dismissed, so a second click on save is
        // possible.
        assertFalse(editor.dialog.isShowing)
        click(editor, R.id.btn_save)
        assertEquals("Added successfully", TestSupport.snackbar(editor))
        assertEquals("New to adjusting.", StubServer.state.contractor("cara@example.com")!!.profile.get("profileDescription").asString)

        click(editor, R.id.iv_back)
        assertTrue(editor.isFinishing)
        // Back leaves RESULT_CANCELED even though a save succeeded earlier on this screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
