/*
 * Tests the app's OkHttp client against the stub server. An access token past its lifetime makes
 * the backend refuse a call; the client then refreshes the token, stores it and retries, and when
 * the refresh itself fails the refusal reaches the caller. With no connection, the app stops
 * before sending anything. setUp seeds Ann with one unread notification, and each test signs her
 * in through TestSupport so that her session is in the preferences before the first call.
 */
package com.zalroro.contractors.networking

import androidx.appcompat.app.AlertDialog

import com.google.gson.JsonObject
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.NotificationListActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class NetworkingTest {

    @Before
    fun setUp() {
        TestSupport.stub("""{"contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann",
            "notifications":[{"title":"Hello","message":"m","minutesAgo":1,"isRead":false}]}]}""")
    }

    @Test
    fun aRefusedTokenIsRefreshedStoredAndTheCallRetriedOnce() {
        val old = TestSupport.signIn("ann@example.com")
        // Moving the stub's clock a minute past the token lifetime makes the stored access token
        // expired, so the first notification call is refused.
        StubServer.advanceClock(StubServer.state.tokenLifetimeSeconds + 60L)

        val response = ApiClient.getPostInstanceNotification().getNotificationList(JsonObject()).execute()

        assertEquals(200, response.code())
        assertEquals("Hello", response.body()!!.result!![0].title)
        // One refresh and two notification requests: the refused one and the retry that carries
        // the new token.
        assertEquals(1, StubServer.requestsTo("Auth/refreshtoken").size)
        assertEquals(2, StubServer.requestsTo("notification/GetNotification").size)
        val token = PrefUtils.getToken(TestSupport.context)
        assertNotEquals(old.result.accessToken.token, token)
        // The new token must be in both places, on its own and inside the stored sign-in data.
        assertEquals(token, PrefUtils.getSignInData(TestSupport.context)!!.result.accessToken.token)
        // The stub records the old refresh token as spent once it has been exchanged.
        assertTrue(StubServer.state.refreshTokens[old.result.refreshToken]!!.used)
    }

    @Test
    fun aFailedRefreshReturnsTheRefusalUnchanged() {
        TestSupport.signIn("ann@example.com")
        // The stub never issued this refresh token, so the refresh after the refusal fails.
        PrefUtils.storeRefreshToken(TestSupport.context, "not-issued")
        StubServer.advanceClock(StubServer.state.tokenLifetimeSeconds + 60L)

        val response = ApiClient.getPostInstanceNotification().getNotificationList(JsonObject()).execute()

        assertEquals(401, response.code())
        // Only the first request reaches the stub, so there is no retry after a failed refresh.
        assertEquals(1, StubServer.requestsTo("notification/GetNotification").size)
    }

    @Test
    fun withoutANetworkTheCallFailsAndTheNoInternetDialogShows() {
        TestSupport.signIn("ann@example.com")
        TestSupport.goOffline()

        val activity = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }

        assertTrue(TestSupport.dialogMessage()!!.startsWith("Internet not available"))
        assertTrue(StubServer.requestsTo("notification/GetNotification").isEmpty())
        // The no-internet dialog leaves the screen open rather than finishing it.
        assertTrue(!activity.isFinishing)
    }
}
