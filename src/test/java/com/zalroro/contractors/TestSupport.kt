package com.zalroro.contractors

import android.content.Context
import android.os.Looper

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.zalroro.contractors.model.schema.SchemaDatabase
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils

import okhttp3.OkHttpClient

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        // And the one Room database, opened on the first Application's files.
        val database = SchemaDatabase::class.java.getDeclaredField("noteRoomInstance").apply { isAccessible = true }
        (database.get(null) as SchemaDatabase?)?.close()
        database.set(null, null)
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
}
