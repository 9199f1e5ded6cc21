package com.zalroro.contractors

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

import okhttp3.OkHttpClient

import org.robolectric.Robolectric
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
        // The system makes the manifest's content providers at the app's start, Robolectric does not: Picasso's
        // provider is where Picasso finds the app's context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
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
