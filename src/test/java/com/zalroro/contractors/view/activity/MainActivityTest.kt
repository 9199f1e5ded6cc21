/*
 * Robolectric tests of the main screen, from the hand-off after sign-in to the header, tabs, side
 * menu, log-out, back handling and notifications. setUp seeds an account whose contractor has a
 * photo and one unread notification that lands on CRF, plus a second contractor with no photo.
 * Most tests open the screen through Main.open, which signs in and waits until the profile, photo
 * and notifications are loaded. Results passed between activities are delivered by hand with
 * receiveResult, because Robolectric does not route them.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.context
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.text
import com.zalroro.contractors.view.fragment.AssignmentFragment
import com.zalroro.contractors.view.fragment.ContractorHomeFragment
import com.zalroro.contractors.view.fragment.JobFragment
import com.zalroro.contractors.view.fragment.MessageFragments
import com.zalroro.contractors.view.fragment.ReportFragment

import java.time.Duration

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        // Only the first contractor has a password, so only that one goes through the real sign-in
        // screen. The second, with no photo, is used to check the placeholder.
        TestSupport.stub("""{"accounts":[{"email":"ann@example.com","password":"Ladder#2024"}],
            "contractors":[
              {"email":"ann@example.com","id":7,"firstName":"Ann","lastName":"Bell","prelimStatus":4,"contractorType":"CTLA",
               "profileImage":{"fileName":"ann.png","contentType":"image/png","base64":"${Main.PHOTO}"},
               "notifications":[{"title":"Report failed","message":"Your report for A-7 failed QA","minutesAgo":5,
                                 "notificationLandingPageCode":"CRF","taskID":7,"taskType":"Assignment"}]},
              {"email":"bo@example.com","firstName":"Bo","lastName":"Reed","prelimStatus":4,"contractorType":"CTAD"}]}""")
    }

    // Robolectric draws no frames, and the drawer slides as it is drawn: play a second of frames.
    private fun drawerOpen(activity: MainActivity): Boolean {
        // Each step advances the clock by 16 ms, and computeScroll moves the drawer's settle
        // animation forward. Without it the drawer would never finish opening or closing.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
        }
        return drawer.isDrawerOpen(GravityCompat.START)
    }

    private fun menu(activity: MainActivity, item: Int) {
        // performIdentifierAction runs the item's action as if it had been selected, whether or
        // not the drawer is open.
        activity.findViewById<NavigationView>(R.id.main_navigation_view).menu.performIdentifierAction(item, 0)
    }

    @Test
    fun signInEndsOnTheMainScreenWithTheContractorsNameAndPhoto() {
        PrefUtils.storeFirebaseKey(context, "fcm-device-1")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, Intent(context, SignInActivity::class.java)).setup().get()
        signIn.findViewById<EditText>(R.id.et_email).setText("ann@example.com")
        signIn.findViewById<EditText>(R.id.et_pwd).setText("Ladder#2024")
        signIn.findViewById<View>(R.id.btn_sign_in).performClick()
        // TestSupport.started returns the intent sign-in started for MainActivity.
        val next = TestSupport.started(signIn, MainActivity::class.java)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Masking the flags checks that both task flags are set while ignoring any others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(signIn.isFinishing)

        // The main screen is built from the intent sign-in produced, so it starts exactly as it
        // would after a real sign-in.
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Main.await(activity)
        idleUntil { !activity.dialog.isShowing }
        val header = activity.findViewById<NavigationView>(R.id.main_navigation_view).getHeaderView(0)
        assertEquals("Ann Bell", header.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("Version 1.0", text(activity, R.id.tv_version))
        assertEquals("Home", Main.title(activity))
        assertTrue(Main.tab(activity) is ContractorHomeFragment)
        // Both the toolbar photo and the drawer header photo must show the seeded 3 x 2 image.
        val photo = Base64.decode(Main.PHOTO, Base64.DEFAULT)
        for (image in listOf(activity.findViewById<ImageView>(R.id.header_profile_image), header.findViewById(R.id.image_view))) {
            val bitmap = (image.drawable as BitmapDrawable).bitmap
            assertEquals(listOf(3, 2), listOf(bitmap.width, bitmap.height))
        }
        // The image id and the base64 bytes are cached in preferences, and the single FileManager
        // request carries the stored token as a Bearer header.
        val id = StubServer.state.contractor("ann@example.com")!!.profileImageID
        assertEquals(id, PrefUtils.getProfileImageId(context))
        assertArrayEquals(photo, Base64.decode(PrefUtils.getProfileImagebyteArray(context), Base64.DEFAULT))
        assertEquals("Bearer ${PrefUtils.getToken(context)}", StubServer.requestsTo("FileManager/$id").single().header("Authorization"))
        // The badge counts the unread notification.
        assertEquals("1", text(activity, R.id.tv_notification_count))
    }

    @Test
    fun withoutAPhotoThePlaceholderStaysAndAProfileErrorShowsItsText() {
        val activity = Main.open("bo@example.com")
        idleUntil { !activity.dialog.isShowing }
        // With no profileImage the toolbar keeps its placeholder resource and no FileManager
        // request is made.
        assertEquals(R.drawable.profile_picture,
            shadowOf(activity.findViewById<ImageView>(R.id.header_profile_image).drawable).createdFromResId)
        assertTrue(StubServer.requests.none { it.path.contains("FileManager") })

        // Only the next contractor request fails, so this fresh main screen shows the status text
        // and still closes its dialog.
        StubServer.failNext("api/Contractor", 500)
        val failed = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        assertEquals("Internal Server Error", TestSupport.snackbar(failed))
        idleUntil { !failed.dialog.isShowing }
    }

    @Test
    fun theTabsLoadTheirScreensUnderTheirTitles() {
        val activity = Main.open("ann@example.com")
        // The loop ends on Home, so it also checks returning to the first tab.
        for ((item, title, screen) in listOf(
            Triple(R.id.bottom_navigation_assinments, "Assignments", AssignmentFragment::class.java),
            Triple(R.id.bottom_navigation_job, "Jobs", JobFragment::class.java),
            Triple(R.id.bottom_navigation_message, "Messages", MessageFragments::class.java),
            Triple(R.id.bottom_navigation_report, "Reports", ReportFragment::class.java),
            Triple(R.id.bottom_navigation_home, "Home", ContractorHomeFragment::class.java))) {
            activity.findViewById<View>(item).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, Main.title(activity))
            assertEquals(screen, Main.tab(activity)!!.javaClass)
        }
    }

    @Test
    fun theSideMenuOpensFromThePhotoAndItsPagesOpenInTheWebView() {
        val activity = Main.open("ann@example.com")
        activity.findViewById<View>(R.id.header_profile_image).performClick()
        // Tapping the toolbar photo opens the drawer, and the header's close icon shuts it again.
        assertTrue(drawerOpen(activity))
        activity.findViewById<NavigationView>(R.id.main_navigation_view).getHeaderView(0).findViewById<View>(R.id.iv_close_nav).performClick()
        assertFalse(drawerOpen(activity))

        // Each pair links an action to the URL the web view should receive. The extra is trimmed
        // before it is compared.
        val pages = listOf(
            { menu(activity, R.id.side_menu_terms) } to "https://company.example/legal-terms/terms-conditions",
            { menu(activity, R.id.side_menu_privacy) } to "https://company.example/legal-terms/privacy-policy",
            { activity.findViewById<View>(R.id.facebook).performClick() } to "https://www.facebook.com/examplecompany",
            { activity.findViewById<View>(R.id.twitter).performClick() } to "https://twitter.com/examplecompany",
            { activity.findViewById<View>(R.id.linkedin).performClick() } to "https://www.linkedin.com/company/example-company/",
            { activity.findViewById<View>(R.id.youtube).performClick() } to "https://www.youtube.com/channel/EXAMPLE_CHANNEL")
        for ((open, url) in pages) {
            open()
            val page = TestSupport.started(activity, WebViewActivity::class.java)
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("web_url")!!.trim())
        }
    }

    @Test
    fun logOutClearsTheSessionAndReturnsToSignIn() {
        val activity = Main.open("ann@example.com")
        activity.findViewById<View>(R.id.header_profile_image).performClick()
        // Log-out starts sign-in, finishes the main screen and clears both the token and the saved
        // page number.
        menu(activity, R.id.side_menu_logout)
        assertEquals(SignInActivity::class.java.name, TestSupport.started(activity, SignInActivity::class.java).component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(PrefUtils.getToken(context))
        assertNull(PrefUtils.getPageNo(context))
    }

    @Test
    fun backOnceWarnsAndTwiceLeaves() {
        val activity = Main.open("ann@example.com")
        // The first back press only shows a toast, and the second finishes the screen.
        activity.onBackPressed()
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBellOpensTheNotificationsAndTheOneOpenedPicksItsTab() {
        val activity = Main.open("ann@example.com")
        // openList checks that the bell starts the list with NOTIFICATION_REQUEST_CODE, then waits
        // for the single seeded notification row.
        fun openList(): Activity {
            activity.findViewById<View>(R.id.iv_notification).performClick()
            val forResult = shadowOf(activity).nextStartedActivityForResult
            assertEquals(NotificationListActivity::class.java.name, forResult.intent.component!!.className)
            assertEquals(activity.NOTIFICATION_REQUEST_CODE, forResult.requestCode)
            val list = Robolectric.buildActivity(NotificationListActivity::class.java, forResult.intent).setup().get()
            idleUntil { list.findViewById<RecyclerView>(R.id.rv_notification_list).childCount == 1 }
            return list
        }
        // The intent passed here is built fresh, so only the result code and data from the list
        // matter.
        fun returnFrom(list: Activity) {
            idleUntil { list.isFinishing }
            shadowOf(activity).receiveResult(Intent(activity, NotificationListActivity::class.java),
                shadowOf(list).resultCode, shadowOf(list).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val list = openList()
        // Opening the notification marks it read, but the badge stays at 1 until the main screen
        // receives the list's result.
        Onboarding.row(list, R.id.rv_notification_list, "Report failed").performClick()
        assertEquals("1", text(activity, R.id.tv_notification_count))
        returnFrom(list)
        assertTrue(StubServer.state.notifications.single().isRead)
        // The badge drops with the count the list loaded after marking it read.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_notification_count).visibility)
        // The CRF landing code selects the Reports tab.
        assertEquals("Reports", Main.title(activity))
        assertTrue(Main.tab(activity) is ReportFragment)

        // Back from the list names no page: Home.
        val again = openList()
        // Leaving the list with back returns no landing page, so the main screen falls back to
        // Home.
        again.onBackPressed()
        returnFrom(again)
        assertEquals("Home", Main.title(activity))
        assertTrue(Main.tab(activity) is ContractorHomeFragment)
    }
}
