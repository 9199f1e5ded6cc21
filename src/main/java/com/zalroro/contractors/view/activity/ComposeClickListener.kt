/*
 * Opens the compose screen for a result under the inbox's COMPOSE_REQUEST_CODE, so the inbox can
 * tell which result is returning.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class ComposeClickListener(private val activity: InboxActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivityForResult(
            Intent(activity, ComposeMessageActivity::class.java),
            activity.COMPOSE_REQUEST_CODE
        )
    }
}
