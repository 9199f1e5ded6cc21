/*
 * Opens the terms and conditions page in WebViewActivity, passing its address in the web_url
 * extra.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class TermsClickListener(
    private val signUpActivity: SignUpActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // The intent is built with the application context but started from the activity, so no
        // new-task flag is needed.
        val intent = Intent(signUpActivity.applicationContext, WebViewActivity::class.java)
        intent.putExtra(
            "web_url",
            "  https://contractor-portal.example/legal-terms/terms-conditions"
        )
        signUpActivity.startActivity(intent)
    }

}
