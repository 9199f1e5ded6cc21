package com.zalroro.contractors

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

import com.google.gson.Gson
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils

import okhttp3.OkHttpClient

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

import stubs.IdentityApi
import stubs.StubServer
import unnamed.ApiClient

/** Starts the stub server with the given seed and runs the main looper until the app has its answers. */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun stub(seed: String = "{}") {
        StubServer.start()
        StubServer.reset()
        StubServer.seed(seed)
        // Robolectric makes a new Application for every test, but the app's one OkHttp client (built once
        // per process, as on a device) keeps the context of the first: point its interceptors at this one.
        val client = ApiClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }.get(ApiClient) as OkHttpClient
        for (interceptor in client.interceptors()) {
            interceptor.javaClass.declaredFields.filter { it.name == "mContext" }
                .forEach { it.isAccessible = true; it.set(interceptor, context) }
        }
        // Likewise the one AndroidViewModelFactory would build every AndroidViewModel on the first Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // WorkManager as the host starts it at app start (its initializer comes with the merged manifest), with
        // an in-memory database and the work running on the thread that hands it on.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    /**
     * Stores a backend session for the seeded contractor as sign-in does (token, refresh token, sign-in data,
     * contractor type and page number).
     */
    fun signIn(email: String): SignInTokenResponse {
        val envelope = IdentityApi.tokenEnvelope(StubServer.state.contractor(email)!!)
        val response = Gson().fromJson(envelope, SignInTokenResponse::class.java)
        PrefUtils.storeSignInData(context, response)
        PrefUtils.storeToken(context, response.result.accessToken.token)
        PrefUtils.storeRefreshToken(context, response.result.refreshToken)
        PrefUtils.storeContractorType(context, response.result.accessToken.contractorType)
        PrefUtils.storePageNo(context, response.result.accessToken.prelimStatusID.toString())
        return response
    }

    fun idleUntil(timeoutMillis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            Thread.sleep(10)
        }
    }

    /**
     * Waits for a snackbar and returns its text; then, unless [keep], lets it time out, because the app keeps no
     * hold on its snackbars: one that waits behind another can be collected before it shows.
     */
    fun awaitSnackbar(activity: Activity, keep: Boolean = false): String {
        fun texts(v: View): List<TextView> =
            (if (v.id == com.google.android.material.R.id.snackbar_text) listOf(v as TextView) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())
        var text: String? = null
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = texts(activity.window.decorView).lastOrNull()?.text?.toString()
            text != null
        }
        if (!keep) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return text!!
    }
}
