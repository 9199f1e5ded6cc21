/*
 * Click handler that opens the NPN and background check screen titled BackgroundCheck, waiting for
 * its result under the background check request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class OnBackgroundCheckClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.intent = Intent(activity, NpnBackgroundCheckActivity::class.java)
        activity.intent.putExtra("Title","BackgroundCheck")
        activity.startActivityForResult(activity.intent, activity.REQUEST_BACKGROUND_CHECK)

    }
}
