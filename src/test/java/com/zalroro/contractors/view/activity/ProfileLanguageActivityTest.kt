/*
 * Robolectric tests for the language editor, reached from either profile screen depending on the
 * contractor type. seed is called per test because the type and the language lookup vary; it seeds
 * the contractor, the lookups and a language list, marks the contractor onboarded and signs in.
 * Each test opens a profile, clicks its language icon and takes the editor started, which shows
 * one language and a Yes or No answer chosen through a picker. The tests check the sent body, the
 * stored list, the result code and the delayed finish, plus failures and the case of an empty
 * language lookup.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.text

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileLanguageActivityTest {

    /** [type]'s profile onboarded with Spanish spoken, with the language lookup [languages]. */
    private fun seed(type: String, languages: String = """[{"key": "LSPA", "value": "Spanish"}]""") {
        // The default lookup offers one language, keyed LSPA, which is the key the stored and sent
        // entries carry.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "$type"}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        // The language lookup is seeded separately so a test can pass an empty list.
        StubServer.seed("""{"lookups": {"language-type": $languages}}""")
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ladderProfile(): LadderProfileActivity {
        val profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Waits for the ladder profile to show its layout and drop its loading dialog before any
        // click.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && !profile.dialog.isShowing }
        return profile
    }

    /**
     * The stored language list as compact JSON text.
     */
    private fun saved() = StubServer.state.contractor("cara@example.com")!!.prelim.get("languagesView").toString()

    @Test
    fun answersTheLanguageAndTheProfileShowsIt() {
        seed("CTAD")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits for Yes because the seeded contractor speaks the language.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && text(profile, R.id.tv_language_value) == "Yes" }
        click(profile, R.id.iv_edit_language)
        val editor = TestSupport.startNext(profile, ProfileLanguageActivity::class.java)
        assertEquals(listOf("Spanish", "Yes"), listOf(R.id.tv_language, R.id.tv_language_value).map { text(editor, it) })

        click(editor, R.id.tv_language_value)
        // pick chooses an option from the picker the tap on the value opened.
        pick("No")
        click(editor, R.id.btn_save)
        assertEquals("Updated Successfully", TestSupport.snackbar(editor))
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The body wraps the list under "languages", with isSpeak as a JSON boolean.
        assertEquals("""{"languages":[{"languageTypeID":"LSPA","isSpeak":false}]}""",
            StubServer.requestsTo("Contractors/Language-Update").single().body)
        assertEquals("""[{"languageTypeID":"LSPA","isSpeak":false}]""", saved())
        // As in the equipment editor, finishing waits for two seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(editor.isFinishing)

        TestSupport.returnResult(profile, editor)
        idleUntil { text(profile, R.id.tv_language_value) == "No" }
    }

    @Test
    fun showsAServerErrorAndTheMissingConnectionAndClosesWithoutSaving() {
        // A CTLA contractor, so the editor is reached from the ladder profile instead.
        seed("CTLA")
        val profile = ladderProfile()
        click(profile, R.id.iv_edit_language)
        val editor = TestSupport.startNext(profile, ProfileLanguageActivity::class.java)
        assertEquals(listOf("Spanish", "Yes"), listOf(R.id.tv_language, R.id.tv_language_value).map { text(editor, it) })

        StubServer.failNext("Contractors/Language-Update", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)

        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // Offline the progress dialog is not left showing.
        assertFalse(editor.dialog.isShowing)

        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        // Neither failed save nor the close changed the stored answer, which still has isSpeak
        // true.
        assertEquals("""[{"languageTypeID":"LSPA","isSpeak":true}]""", saved())
    }

    @Test
    fun withoutALanguageThereIsNothingToAnswer() {
        seed("CTLA", "[]")
        val profile = ladderProfile()
        // Waits until the app's shared language list is empty, so the empty lookup has been loaded
        // before the editor opens.
        idleUntil { Singleton.instance.languageTypeList.isEmpty() }
        click(profile, R.id.iv_edit_language)
        val editor = TestSupport.startNext(profile, ProfileLanguageActivity::class.java)
        click(editor, R.id.tv_language_value)
        // With no language to answer for, the value stays at Select after the tap.
        assertEquals("Select", text(editor, R.id.tv_language_value))
        click(editor, R.id.btn_save)
        // The save is refused locally and no request is sent.
        assertEquals("Please Select Language", TestSupport.snackbar(editor))
        assertTrue(StubServer.requestsTo("Contractors/Language-Update").isEmpty())
    }
}
