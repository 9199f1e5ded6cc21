/*
 * Chrome client whose progress callback just calls the default handling, adding nothing.
 */
package com.zalroro.contractors.view.activity

import android.webkit.WebChromeClient
import android.webkit.WebView

class DeeplinkWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

    }
}
