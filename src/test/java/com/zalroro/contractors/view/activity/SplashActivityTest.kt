/*
 * Tests the splash screen against StubServer. Given a seed, it queries the app version for
 * ANDROID, loads the equipment-type lookup into Singleton and stores a maximum distance. After
 * that it opens sign-in, or, for a signed-in contractor, the screen for the stored page, and
 * finishes itself. A different server version stops at a non-cancelable update dialog, and a
 * missing network stops at the offline dialog. In both cases the progress bar is hidden and no
 * screen is started.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * This is a JSON fragment rather than a whole object. It is appended after a comma in each
     * seed so that every test has two equipment types.
     */
    private val ladders = """"lookups":{"en-us/equipments-type":[{"key":"ELAD","value":"Extension Ladder"},
        {"key":"ESTL","value":"Step Ladder"}]}"""

    @Before
    fun setUp() {
        // The list lives in a shared singleton, so it is reset before each test to keep items
        // loaded by an earlier test out of the size checks.
        Singleton.instance.equipmentsTypeList = ArrayList()
    }

    private fun start(seed: String): SplashActivity {
        TestSupport.stub(seed)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /**
     * Requires that sign-in was started and that the splash screen is finishing.
     */
    private fun awaitSignIn(activity: SplashActivity): Intent {
        val next = TestSupport.started(activity, SignInActivity::class.java)
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        return next
    }

    @Test
    fun theSameVersionLoadsTheLaddersAndOpensSignIn() {
        // The test treats 1.0 as matching the running app, so no update dialog appears and the
        // lookup loads.
        val activity = start("""{"appVersions":{"ANDROID":{"versionNo":"1.0","maxDistance":5}},$ladders}""")
        awaitSignIn(activity)
        assertEquals("ANDROID", StubServer.requestsTo("General/app-build-version").single().queryParams["AppType"])
        assertEquals(listOf("Extension Ladder", "Step Ladder"), Singleton.instance.equipmentsTypeList.map { it.value })
        // maxDistance 5 is expected to be stored as 5 × 1609.34, about 8046.7, compared within
        // 0.01.
        assertEquals(5 * 1609.34f, Singleton.instance.maxDistance, 0.01f)
    }

    @Test
    fun noServerVersionOrAFailedCheckOrLookupStillOpensSignIn() {
        // A null server version does not block the app, and the lookup still fills the list with 2
        // items.
        awaitSignIn(start("""{"appVersions":{"ANDROID":{"versionNo":null}},$ladders}"""))
        assertEquals(2, Singleton.instance.equipmentsTypeList.size)

        // With both calls failing, sign-in still opens. The second run brings the equipments-type
        // total to 2 requests and leaves the list empty.
        StubServer.failNext("General/app-build-version", 500)
        StubServer.failNext("equipments-type", 500)
        // Reset here because the first run in this test already filled the list.
        Singleton.instance.equipmentsTypeList = ArrayList()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitSignIn(activity)
        assertEquals(2, StubServer.requestsTo("equipments-type").size)
        assertTrue(Singleton.instance.equipmentsTypeList.isEmpty())
    }

    @Test
    fun aSignedInContractorResumesOnTheScreenOfTheStoredPage() {
        TestSupport.stub("""{"contractors":[{"email":"ann@example.com","firstName":"Ann","lastName":"Bell"}],$ladders}""")
        TestSupport.signIn("ann@example.com")
        // Pages 1 to 3 open the three onboarding steps and page 4 opens the main screen. Only the
        // main screen is checked for the new-task and clear-task flags.
        for ((page, screen) in listOf("1" to PersonalInformationActivity::class.java, "2" to ProfessionalInformationActivity1::class.java,
                "3" to ProfessionalInformationActivity2::class.java, "4" to MainActivity::class.java)) {
            PrefUtils.storePageNo(TestSupport.context, page)
            val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val next = TestSupport.started(activity, screen)
            assertEquals(screen.name, next.component!!.className)
            assertTrue(activity.isFinishing)
            if (page == "4") assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        }
    }

    @Test
    fun anotherVersionBlocksWithTheUpdateDialog() {
        val activity = start("""{"appVersions":{"ANDROID":{"versionNo":"2.0","appUrl":"https://store.example/contractors"}},$ladders}""")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("App update", shadowOf(dialog).title)
        assertEquals("There is a newer version of this app available", shadowOf(dialog).message)
        // The dialog cannot be cancelled, the equipment lookup is never requested and no screen
        // starts. Only the positive button sends a VIEW intent for the seeded appUrl.
        assertTrue(!shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressbar).visibility)
        assertTrue(StubServer.requestsTo("equipments-type").isEmpty())
        assertNull(shadowOf(activity).peekNextStartedActivity())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = TestSupport.started(activity) { it.action == Intent.ACTION_VIEW }.intent
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/contractors", store.dataString)
    }

    @Test
    fun withoutANetworkTheNoInternetDialogShows() {
        // Seeding with nothing and going offline before the build means not a single request
        // reaches the server.
        TestSupport.stub()
        TestSupport.goOffline()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(TestSupport.dialogMessage()!!.startsWith("Internet not available"))
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressbar).visibility)
        assertTrue(StubServer.requests.isEmpty())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
