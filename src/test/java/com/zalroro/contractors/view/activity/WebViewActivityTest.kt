/*
 * One Robolectric test starts WebViewActivity with a web_url extra that has leading spaces and
 * checks that the WebView loads the trimmed URL and uses a DeeplinkWebChromeClient; no server stub
 * or sign-in is needed.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.webkit.WebView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun theTermsLinkOpensTheTermsPage() {
        // As the sign-up screen's terms link sends it, leading spaces included.
        val intent = Intent(TestSupport.context, WebViewActivity::class.java)
            .putExtra("web_url", "  https://contractor-portal.example/legal-terms/terms-conditions")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // The leading spaces must be dropped before loading, so the last loaded URL starts at
        // "https".
        assertEquals("https://contractor-portal.example/legal-terms/terms-conditions", shadowOf(webView).lastLoadedUrl)
        // The chrome client type is checked because the activity must install
        // DeeplinkWebChromeClient rather than a default one.
        assertTrue(webView.webChromeClient is DeeplinkWebChromeClient)
    }
}
