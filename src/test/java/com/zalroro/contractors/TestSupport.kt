package com.zalroro.contractors

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.RedirectActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.zalroro.contractors.model.schema.SchemaDatabase
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.utils.PrefUtils

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import javax.imageio.ImageIO

import okhttp3.OkHttpClient

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

import stubs.IdentityApi
import stubs.StubServer

/**
 * Starts the stub server with the given seed and runs the main looper until the app has its answers; reads snackbars
 * and dialogs, takes the connection away and plays the browser of Auth0's web login.
 */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun stub(seed: String = "{}") {
        snackbarsWithoutAnimation()
        // Material's SnackbarManager is one per process: the snackbar of the test before is on no screen of this one.
        for (name in listOf("currentSnackbar", "nextSnackbar")) snackbarField(name).set(snackbarManager, null)
        read = null
        unclaimed.clear()
        StubServer.start()
        // The calls of the test before end first, on its state: a late one would reach this test's state with that test's
        // token, and the refresh that it sets off would replace this test's token.
        awaitAnswers()
        StubServer.reset()
        StubServer.seed(seed)
        // Robolectric makes a new Application for every test, but the app's one OkHttp client (built once
        // per process, as on a device) keeps the context of the first: point its interceptors at this one.
        for (interceptor in client().interceptors()) {
            interceptor.javaClass.declaredFields.filter { it.name == "mContext" }
                .forEach { it.isAccessible = true; it.set(interceptor, context) }
        }
        // Likewise the one AndroidViewModelFactory would build every AndroidViewModel on the first Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // The system makes the manifest's content providers at the app's start, Robolectric does not: Picasso's
        // provider is where Picasso finds the app's context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // WorkManager as the host starts it at app start (its initializer comes with the merged manifest), with
        // an in-memory database and the work running on the thread that hands it on.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // And the one Room database, opened on the first Application's files.
        val database = SchemaDatabase::class.java.getDeclaredField("noteRoomInstance").apply { isAccessible = true }
        (database.get(null) as SchemaDatabase?)?.close()
        database.set(null, null)
    }

    /** The app's one OkHttp client. */
    private fun client() = ApiClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }.get(ApiClient) as OkHttpClient

    /**
     * Snackbars show and hide at once, as with a screen reader on: their slide animations never finish under the
     * paused looper, and the next snackbar waits for the one before to leave (held only weakly by the app meanwhile).
     */
    private fun snackbarsWithoutAnimation() {
        val spoken = AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }
        shadowOf(context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
            .setEnabledAccessibilityServiceList(listOf(spoken))
    }

    /**
     * Stores a backend session for the seeded contractor as sign-in does (token, refresh token, sign-in data,
     * name, contractor type and page number).
     */
    fun signIn(email: String): SignInTokenResponse {
        val envelope = IdentityApi.tokenEnvelope(StubServer.state.contractor(email)!!)
        val response = Gson().fromJson(envelope, SignInTokenResponse::class.java)
        PrefUtils.storeSignInData(context, response)
        PrefUtils.storeToken(context, response.result.accessToken.token)
        PrefUtils.storeRefreshToken(context, response.result.refreshToken)
        PrefUtils.storeUserName(context, response.result.accessToken.firstName)
        PrefUtils.storeUserLastName(context, response.result.accessToken.lastName)
        PrefUtils.storeContractorType(context, response.result.accessToken.contractorType)
        PrefUtils.storePageNo(context, response.result.accessToken.prelimStatusID.toString())
        return response
    }

    /** A PNG of [width] x [height] pixels (sizes tell images apart once decoded). */
    fun png(width: Int, height: Int): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out)
        return out.toByteArray()
    }

    /** What the gallery hands back for a picked image: the image as a file in the app's cache. */
    fun picked(fileName: String, bytes: ByteArray): Intent {
        val file = File(context.cacheDir, fileName).apply { writeBytes(bytes) }
        return Intent().setData(Uri.fromFile(file))
    }

    /** Width and height of the bitmap an image view shows, null when it shows none. */
    fun shownSize(view: ImageView): Pair<Int, Int>? =
        (view.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }

    /**
     * Runs the main looper until [done]. The bound is the app's own request timeout (ApiClient's 60 s): a busy machine
     * slows the answers down, and the wait ends as soon as the condition holds.
     */
    fun idleUntil(timeoutMillis: Long = 60000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until no call to the server is queued or in flight and every answer is handed to the app. */
    fun awaitAnswers() {
        val dispatcher = client().dispatcher()
        idleUntil { dispatcher.queuedCallsCount() == 0 && dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The snackbar text the test read last, so that [snackbar] waits for the next one. */
    private var read: View? = null

    /**
     * Waits for a snackbar that the test has not read yet and returns its text, or null if none shows within
     * [timeoutMillis]. Snackbars show and hide without animation (see [stub]), so a new one takes the place of the one
     * before at once; the one read is then taken away (see [dismissSnackbar]).
     */
    fun snackbar(activity: Activity, timeoutMillis: Long = 60000): String? {
        fun texts(v: View): List<TextView> =
            (if (v.id == com.google.android.material.R.id.snackbar_text) listOf(v as TextView) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())
        var shown: TextView? = null
        try {
            idleUntil(timeoutMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shown = texts(activity.window.decorView).lastOrNull()?.takeIf { it !== read }
                shown != null
            }
        } catch (e: IllegalStateException) {
            return null
        }
        read = shown
        dismissSnackbar()
        return shown!!.text.toString()
    }

    /** Material's SnackbarManager, one per process, which shows one snackbar at a time. */
    private val snackbarManager: Any get() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)

    private fun snackbarField(name: String) = snackbarManager.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Takes the snackbar on screen away, as a swipe does. While one is on screen, SnackbarManager holds the app's next
     * snackbar only weakly (the app keeps none) until the one before has left, and a garbage collection meanwhile drops
     * it; with none on screen the next one shows at once.
     */
    private fun dismissSnackbar() {
        val record = snackbarField("currentSnackbar").get(snackbarManager) ?: return
        val callback = (record.javaClass.getDeclaredField("callback").apply { isAccessible = true }.get(record) as WeakReference<*>).get() ?: return
        val type = Class.forName("com.google.android.material.snackbar.SnackbarManager\$Callback")
        snackbarManager.javaClass.getDeclaredMethod("dismiss", type, Int::class.java).apply { isAccessible = true }
            .invoke(snackbarManager, callback, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Binds item [to] of [list] into the row that shows item [from], as the list does with a row that scrolls out and
     * comes back for another item; returns that row.
     */
    fun rebind(list: RecyclerView, from: Int, to: Int): View {
        val holder = list.findViewHolderForAdapterPosition(from)!!
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, to)
        return holder.itemView
    }

    /** The message of the dialog shown last. */
    fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Takes the connection away: the app's network check fails. */
    fun goOffline() =
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /** A plain browser without the Custom Tabs service: Auth0's web login opens its page with ACTION_VIEW. */
    fun installBrowser() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info)
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /**
     * Plays the browser of the Auth0 web login that [activity] has just started: opens the /authorize URL the app
     * launched and hands the redirect back to the app.
     */
    fun playBrowser(activity: Activity) {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, started(activity, AuthenticationActivity::class.java)).setup()
        val browser = started(auth.get()) { it.action == Intent.ACTION_VIEW }.intent
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The browser covers the app, then its redirect opens RedirectActivity, which brings the login screen back
        // with the callback.
        auth.pause().stop()
        val page = URL(browser.dataString).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        val location = page.getHeaderField("Location")
        page.disconnect()
        val redirect = Robolectric.buildActivity(RedirectActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(location))).create().get()
        auth.newIntent(started(redirect, AuthenticationActivity::class.java)).restart().resume()
    }

    /** The app's starts that no test has taken yet, oldest first (see [started]). */
    private val unclaimed = ArrayList<ShadowActivity.IntentForResult>()

    /**
     * Waits until the app has started an activity whose Intent [matches] and takes that start. The starts of all the
     * app's activities form one list, in the order the answers came in: this takes the one asked for, not the last.
     */
    fun started(from: Activity, matches: (Intent) -> Boolean): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        idleUntil {
            unclaimed.addAll(generateSequence { shadowOf(from).nextStartedActivityForResult }.toList().asReversed())
            while (shadowOf(from).nextStartedActivity != null) Unit
            found = unclaimed.firstOrNull { matches(it.intent) }
            found != null
        }
        unclaimed.remove(found)
        return found!!
    }

    /** Waits until the app has started a [cls] and takes that start's Intent (see [started]). */
    fun <T : Activity> started(from: Activity, cls: Class<T>): Intent =
        started(from) { it.component?.className == cls.name }.intent

    /** Starts, as the system would, the [cls] that the app has started (see [started]). */
    fun <T : Activity> startNext(from: Activity, cls: Class<T>): T =
        Robolectric.buildActivity(cls, started(from, cls)).setup().get()

    /** Hands the result [child] set back to [parent], which started it for a result, as when the child closes. */
    fun returnResult(parent: Activity, child: Activity) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
