/*
 * Loads the URL from the "web_url" extra into a WebView that uses DeeplinkWebChromeClient; a
 * missing extra fails the non-null assertion.
 */
package com.zalroro.contractors.view.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.zalroro.contractors.R

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webChromeClient = DeeplinkWebChromeClient()
        // Some callers send the URL with leading spaces.
        webView.loadUrl(intent.getStringExtra("web_url")!!.trim())
    }
}
