/*
 * Click handler with the same effect as the background check button: it opens the NPN and
 * background check screen titled BackgroundCheck for a result.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class OnSecondBackgroundCheckClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.intent = Intent(activity, NpnBackgroundCheckActivity::class.java)
        activity.intent.putExtra("Title","BackgroundCheck")
        activity.startActivityForResult(activity.intent, activity.REQUEST_BACKGROUND_CHECK)
    }
}
