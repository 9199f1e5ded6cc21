/*
 * Click handler that opens the NPN and background check screen titled for NPN and state license
 * verification. It reuses the background check request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class OnNpnLicenseClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.intent = Intent(activity, NpnBackgroundCheckActivity::class.java)
        activity.intent.putExtra(
            "Title",
            "NPN & Adjuster State License Verification")
        activity.startActivityForResult(activity.intent, activity.REQUEST_BACKGROUND_CHECK)
    }
}
